/*
 * Extends the text row so that, after the normal binding, the title is hidden only for the item
 * with id 1 whose status is LOGGED_IN.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.viewholders

import android.view.View
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener

open class TextBoldViewHolder(private val boldContentView: View, private val boldSettingsListener: OnSettingsClickListener? = null) :
    TextViewHolder(
        boldContentView,
        boldSettingsListener
    ) {

    override fun bind(data: SettingItem) {
        super.bind(data)
        // Every other case sets VISIBLE explicitly, so a recycled holder that had hidden the title
        // shows it again, for example id 1 when not logged in, or id 2 with any status.
        if (data.id == 1) {
            if (data.subStatus == SettingItem.SubStatus.LOGGED_IN) {
                boldContentView.findViewById<GambitTextView>(R.id.txtTitle).visibility = View.GONE
            } else  {
                boldContentView.findViewById<GambitTextView>(R.id.txtTitle).visibility = View.VISIBLE
            }
        } else {
            boldContentView.findViewById<GambitTextView>(R.id.txtTitle).visibility = View.VISIBLE
        }
    }
}

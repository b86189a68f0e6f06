/*
 * Shows a settings section title and, when one is present, its subtitle.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.viewholders

import android.view.View
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SettingItem

/**
 * Handles the main title and sub title in the account settings
 *
 */
class HeaderViewHolder(private val view: View) : BaseViewHolder(view) {

    override fun bind(data: SettingItem) {
        view.apply {
            findViewById<GambitTextView>(R.id.txtTitle).text = data.title
            // An empty subtitle hides the view instead of leaving blank space. The VISIBLE branch
            // is needed because a recycled holder may have hidden it for an earlier item.
            if (data.subTitle.isNotEmpty()) {
                findViewById<GambitTextView>(R.id.txtSubTitle).text = data.subTitle
                findViewById<GambitTextView>(R.id.txtSubTitle).visibility = View.VISIBLE
            } else {
                findViewById<GambitTextView>(R.id.txtSubTitle).visibility = View.GONE
            }
        }
    }
}

/*
 * Binds a text settings row with a title, message, optional subtitle, optional premium description
 * and a divider. Each bind sets this holder as the click listener on the title, message and
 * subtitle. onClick routes a click by view id to either the subscribe callback or the general
 * click callback, and both receive the row position.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.viewholders

import android.view.View
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener

open class TextViewHolder(private val rootView: View, private val settingsListener: OnSettingsClickListener? = null) : BaseViewHolder(rootView), View.OnClickListener {

    override fun bind(data: SettingItem) {
        with(rootView) {
            findViewById<GambitTextView>(R.id.txtTitle).setOnClickListener(this@TextViewHolder)
            findViewById<GambitTextView>(R.id.txtMessage).setOnClickListener(this@TextViewHolder)
            findViewById<GambitTextView>(R.id.txtSubTitle).setOnClickListener(this@TextViewHolder)

            findViewById<GambitTextView>(R.id.txtTitle).text = data.title
            findViewById<GambitTextView>(R.id.txtMessage).text = data.message

            // Not every layout bound here contains the premium access description
            if (findViewById<GambitTextView?>(R.id.txtPremiumAccessDescription) != null) {
                // The subtitle and the description share the item's subscriberTextVisibility, and
                // the subtitle is left unchanged in layouts that lack the description.
                findViewById<GambitTextView>(R.id.txtSubTitle).visibility = data.subscriberTextVisibility
                findViewById<GambitTextView>(R.id.txtPremiumAccessDescription).visibility = data.subscriberTextVisibility
            }

            findViewById<View>(R.id.viewBottomLine).visibility = if (data.isLast) View.GONE else View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Ids in this first branch go to subscribeClicked, and any other id, such as the
            // message's, goes to clicked.
            com.tortalin.st.R.id.txtTitle,
            com.tortalin.st.R.id.txtSubTitle -> settingsListener?.subscribeClicked(layoutPosition) //subcription
            else -> settingsListener?.clicked(layoutPosition)
        }
    }
}

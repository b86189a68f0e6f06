/*
 * Binds a subscription settings row with a title, subscription name, optional icon and divider,
 * and turns clicks on the manage-subscription text into a listener call that carries the item's
 * subscription id. bind must run before any click, since it stores the item that onClick reads and
 * it sets the click listener.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener

open class SubscriptionViewHolder(private val rootView: View, private val settingsListener: OnSettingsClickListener? = null) : BaseViewHolder(rootView), View.OnClickListener {
    /**
     * Held from the last bind so onClick can read iapSubscriptionId, and null until the first
     * bind.
     */
    private var settingItem : SettingItem? = null

    override fun bind(data: SettingItem){
        settingItem = data

        with(rootView) {
            findViewById<GambitTextView>(R.id.txtManageSubscription).setOnClickListener(this@SubscriptionViewHolder)
            findViewById<GambitTextView>(R.id.txtTitle).text = data.title
            findViewById<GambitTextView>(R.id.txtTitle).visibility = View.VISIBLE
            findViewById<GambitTextView>(R.id.txtSubscriptionName).text = data.subTitle
            findViewById<GambitTextView>(R.id.txtSubscriptionName).visibility = View.VISIBLE
            // The last row in the list hides its divider.
            findViewById<View>(R.id.viewBottomLine).visibility = if (data.isLast) View.GONE else View.VISIBLE

            // An icon value of 0 means there is no image resource, so the icon view is hidden
            // rather than left showing a recycled image.
            if (data.icon != 0) {
                findViewById<AppCompatImageView>(R.id.imageIcon).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.imageIcon).setImageResource(data.icon)
            } else {
                findViewById<AppCompatImageView>(R.id.imageIcon).visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.tortalin.st.R.id.txtManageSubscription -> settingsListener?.manageSubscriptionClicked(rootView.context, settingItem?.iapSubscriptionId)
            else                 -> settingsListener?.clicked(layoutPosition)
        }
    }
}

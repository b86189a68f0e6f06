/*
 * Fills the profile block at the top of the account settings. On each bind it attaches a fresh
 * click handler, built from this holder and a number, to the login and subscribe buttons and to
 * the bookmark, property, rewards and horoscope rows. It then switches between the logged-in
 * detail and the login prompt based on the item's subStatus.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.viewholders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener
import sg.com.selsadex.loginmodule.external.data.UserType
import u9.LoginClickListener
import u9.SubscribeClickListener2
import u9.BookmarkClickListener2
import ya.PropertyClickListener
import fa.RewardsClickListener
import fa.DialogPrimaryClickListener

/**
 * Handles the top portion of the account setttings
 * containing user profile information
 *
 */
open class BaseTopLayoutViewHolder(private val view: View,
        private val settingsClickListener: OnSettingsClickListener?): BaseViewHolder(view) {

    override fun bind(data: SettingItem) {
        view.apply {
            findViewById<AppCompatButton>(R.id.loginBtn)
                .setOnClickListener(LoginClickListener(this@BaseTopLayoutViewHolder, 1))
            findViewById<AppCompatButton>(R.id.subBtn)
                .setOnClickListener(SubscribeClickListener2(this@BaseTopLayoutViewHolder, 1))
            findViewById<LinearLayout>(R.id.bookmarkLayout)
                .setOnClickListener(BookmarkClickListener2(this@BaseTopLayoutViewHolder, 2))
            findViewById<LinearLayout>(R.id.propertyLayout)
                .setOnClickListener(PropertyClickListener(this@BaseTopLayoutViewHolder, 1))
            findViewById<LinearLayout>(R.id.rewardsLayout)
                .setOnClickListener(RewardsClickListener(this@BaseTopLayoutViewHolder, 3))
            findViewById<LinearLayout>(R.id.horoscopeLayout).setOnClickListener(
                DialogPrimaryClickListener(this@BaseTopLayoutViewHolder, 3)
            )
            // Only LOGGED_IN shows the subscription detail. Every other status shows the login
            // layout and leaves the icon and name untouched.
            when(data.subStatus){
                SettingItem.SubStatus.LOGGED_IN -> {
                    // Both layouts are set in each branch because a recycled holder may still show
                    // the other state.
                    findViewById<LinearLayout>(R.id.layoutLogin).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layoutSubscribeDetail).visibility = View.VISIBLE
                    // UserType.PAID gets the subscriber icon; any other user type gets
                    // ic_profile_free_registered.
                    when(data.userType){
                        UserType.PAID -> findViewById<GambitImageView>(R.id.iconProfile)
                            .setImageResource(R.drawable.ic_profile_subscriber)
                        else -> findViewById<GambitImageView>(R.id.iconProfile)
                            .setImageResource(R.drawable.ic_profile_free_registered)
                    }
                    // The user name comes from the item's title field.
                    findViewById<TextView>(R.id.txtUser).text = data.title
                }
                else -> {
                    findViewById<LinearLayout>(R.id.layoutLogin).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.layoutSubscribeDetail).visibility = View.GONE
                }
            }
        }
    }
}

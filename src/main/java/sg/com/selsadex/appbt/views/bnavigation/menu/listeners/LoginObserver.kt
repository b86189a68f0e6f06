/*
 * Copies the observed username onto the menu's login display.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu.listeners

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.views.bnavigation.menu.MenuView

class LoginObserver(private val menuView: MenuView) : Observer<String?> {
    override fun onChanged(username: String?) {
        when {
            username.isNullOrEmpty() -> menuView.dismissLogin()
            else -> menuView.showLogin(username)
        }
        // Runs after either branch, so sign-in and sign-out both refresh the CTA and campaign.
        menuView.updateCTA()
        menuView.loadCampaign()
    }

}

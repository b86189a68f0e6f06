/*
 * Passes a successful login on to the settings listener so it refreshes its login state; the
 * username is not used.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.login

import sg.com.selsadex.appbt.views.bnavigation.account.listeners.LogoutSettingListener
import sg.com.selsadex.loginmodule.callbacks.LoginCallback

class SettingsPageLoginCallback(private val listener: LogoutSettingListener) : LoginCallback {
    override fun userLoggedIn(username: String) {
        listener.updateLogin()
    }
}

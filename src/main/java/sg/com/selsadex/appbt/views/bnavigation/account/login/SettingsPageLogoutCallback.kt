/*
 * Passes the login module's logout callbacks on to a settings screen. Start and stop show and hide
 * the progress dialog, success refreshes the login state, and errors go to the listener.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.login

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.LogoutSettingListener
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.callbacks.LogoutCallback
import sg.com.selsadex.network.model.login.LogoutResponse

class SettingsPageLogoutCallback(private val listener: LogoutSettingListener) : LogoutCallback, KoinComponent {
    /**
     * Resolved lazily through Koin the first time parseLogoutResponse runs.
     */
    private val loginManager: LoginManager by inject()

    override fun startProcessingLogout() {
        listener.showLogoutProgressDialog(true)
    }

    override fun stopProcessingLogout() {
        listener.showLogoutProgressDialog(false)
    }

    override fun userLoggedOut() {
        listener.updateLogin()
    }

    override fun logoutError(error: Throwable) {
        listener.showLogoutError(error)
    }

    // The logout call's 200 answer: the login manager goes on to the logged-out state.
    override fun parseLogoutResponse(response: LogoutResponse) {
        // The response body is not read.
        loginManager.logoutSucceeded()
    }
}

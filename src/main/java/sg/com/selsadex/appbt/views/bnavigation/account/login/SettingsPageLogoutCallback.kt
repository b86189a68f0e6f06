package sg.com.selsadex.appbt.views.bnavigation.account.login

import sg.com.selsadex.appbt.views.bnavigation.account.listeners.LogoutSettingListener
import sg.com.selsadex.loginmodule.callbacks.LogoutCallback

class SettingsPageLogoutCallback(private val listener: LogoutSettingListener) : LogoutCallback {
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
}

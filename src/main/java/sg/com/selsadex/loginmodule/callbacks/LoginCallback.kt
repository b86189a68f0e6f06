package sg.com.selsadex.loginmodule.callbacks

import sg.com.selsadex.loginmodule.data.impl.ExpiryException
import sg.com.selsadex.network.model.login.CheckDeviceData

/**
 * Login events for the app. Every event defaults to nothing, so a callback overrides only the
 * ones it needs.
 */
interface LoginCallback {
    fun startProcessingLogin() {}
    fun stopProcessingLogin() {}
    fun userLoggedIn(username: String) {}
    fun loginError(error: Throwable) {}
    fun parseLoginResponse(response: String) {}
    fun showDialog(type: LoginListener.LoginDialogType, username: String) {}
    fun silentAuthentication(loginType: String, error: ExpiryException) {}
    fun checkDeviceSuccess(response: List<CheckDeviceData>) {}
    fun checkDeviceError(error: Throwable) {}
}

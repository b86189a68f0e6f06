package sg.com.selsadex.loginmodule.callbacks

import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.LogoutResponse

/**
 * Logout events for the app. Every event defaults to nothing.
 */
interface LogoutCallback {
    fun startProcessingLogout() {}
    fun stopProcessingLogout() {}
    fun userLoggedOut() {}
    fun logoutError(error: Throwable) {}
    fun parseLoginResponse(response: LoginResponse) {}
    fun parseLogoutResponse(response: LogoutResponse) {}
    fun deviceLogoutSuccess(message: String) {}
    fun deviceLogoutError(error: Throwable) {}
}

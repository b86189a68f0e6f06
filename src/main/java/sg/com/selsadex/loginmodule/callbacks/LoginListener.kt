package sg.com.selsadex.loginmodule.callbacks

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.impl.ExpiryException
import sg.com.selsadex.network.model.login.CheckDeviceData
import sg.com.selsadex.network.model.login.DeviceLogoutResponse
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.LogoutResponse

/**
 * The login manager's events, passed on to the app's registered callbacks.
 */
interface LoginListener {
    enum class LoginDialogType {
        DEFAULT,
        PASSWORD_FIELD_ONLY
    }

    fun add(loginCallback: LoginCallback): Boolean
    fun remove(loginCallback: LoginCallback): Boolean
    fun add(logoutCallback: LogoutCallback): Boolean
    fun remove(logoutCallback: LogoutCallback): Boolean
    fun add(biometricCallback: BiometricCallback): Boolean
    fun remove(biometricCallback: BiometricCallback): Boolean
    fun setVerifyPurchaseCallback(verifyPurchaseCallback: VerifyPurchaseCallback)
    fun clearVerifyPurchaseCallback()

    fun checkDeviceSuccess(response: List<CheckDeviceData>)
    fun checkDeviceFailure(error: Throwable)
    fun closeEnableBioDialog()
    fun closeLoginDialog()
    fun loginError(error: Throwable)
    fun logoutError(errorMsg: Any)
    fun onDeviceLogoutSuccess(response: DeviceLogoutResponse)
    fun onDeviceLogoutError(error: Throwable)
    fun onLoginResponse(loginManager: LoginManager, response: LoginResponse)
    fun onLogoutResponse(loginManager: LoginManager, response: LogoutResponse)
    fun runBioCheck()
    fun showBioAllowedDialog()
    fun showBioLogin()
    fun showBioNotAllowedDialog()
    fun showDeviceSettingDialog()
    fun showEnableBioDialog()
    fun showLoginDialog(type: LoginDialogType, username: String)
    fun silentAuthentication(loginType: String, error: ExpiryException)
    fun startProcessingDeviceLogout()
    fun startProcessingLogin()
    fun startProcessingLogout()
    fun stopProcessingDeviceLogout()
    fun stopProcessingLogin()
    fun stopProcessingLogout()
    fun userLoggedIn(username: String)
    fun userLoggedOut()
    fun verifyPurchaseError(error: Throwable)
    fun verifyPurchaseSuccess()
}

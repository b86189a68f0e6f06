/*
 * Fans out login, logout and biometric events to three lists of registered callbacks, and passes
 * purchase verification results to one optional callback. Each event method walks its list in
 * registration order. A callback added twice receives each event twice. Some event methods have
 * empty bodies and notify no one. A login response is the one event that reaches two lists, in a
 * different form for each.
 */
package sg.com.selsadex.loginmodule.callbacks

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.impl.ExpiryException
import sg.com.selsadex.network.model.login.CheckDeviceData
import sg.com.selsadex.network.model.login.DeviceLogoutResponse
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.LogoutResponse

@Instrumented
class LoginListenerImpl: LoginListener {

    /**
     * Each list receives only the events routed to its callback type; registration and removal go
     * through the add and remove overloads.
     */
    private val loginCallbacks = ArrayList<LoginCallback>()
    private val logoutCallbacks = ArrayList<LogoutCallback>()
    private val biometricCallbacks = ArrayList<BiometricCallback>()
    private var verifyPurchaseCallback: VerifyPurchaseCallback? = null

    /**
     * ArrayList.add returns true even when the callback is already registered, so duplicates
     * accumulate.
     */
    override fun add(loginCallback: LoginCallback): Boolean {
        return loginCallbacks.add(loginCallback)
    }

    /**
     * Removes only the first matching entry and returns false if the callback was not registered.
     */
    override fun remove(loginCallback: LoginCallback): Boolean {
        return loginCallbacks.remove(loginCallback)
    }

    override fun checkDeviceFailure(error: Throwable) {
        loginCallbacks.forEach { it.checkDeviceError(error) }
    }

    override fun checkDeviceSuccess(response: List<CheckDeviceData>) {
        loginCallbacks.forEach { it.checkDeviceSuccess(response) }
    }

    /**
     * Biometric events go only to biometric callbacks, never to the login or logout lists.
     */
    override fun closeEnableBioDialog() {
        biometricCallbacks.forEach { it.closeEnableBioDialog() }
    }

    override fun closeLoginDialog() {
    }

    override fun loginError(error: Throwable) {
        loginCallbacks.forEach { it.loginError(error) }
    }

    /**
     * A String is wrapped in a new Throwable before dispatch, a Throwable is passed as is, and any
     * other type is dropped without notifying anyone.
     */
    override fun logoutError(errorMsg: Any) {
        if (errorMsg is String) {
            logoutCallbacks.forEach { it.logoutError(Throwable(errorMsg)) }
        } else if (errorMsg is Throwable) {
            logoutCallbacks.forEach { it.logoutError(errorMsg) }
        }
    }

    override fun onDeviceLogoutError(error: Throwable) {
        logoutCallbacks.forEach { it.deviceLogoutError(error) }
    }

    /**
     * Logout callbacks receive only the response's message, not the whole response object.
     */
    override fun onDeviceLogoutSuccess(response: DeviceLogoutResponse) {
        logoutCallbacks.forEach { it.deviceLogoutSuccess(response.message) }
    }

    /**
     * Login callbacks get the response serialized to a JSON string with Gson, while logout
     * callbacks get the LogoutResponse-side handler with the object itself.
     */
    override fun onLoginResponse(loginManager: LoginManager, response: LoginResponse) {
        loginCallbacks.forEach {it.parseLoginResponse(Gson().toJson(response)) }
        logoutCallbacks.forEach {it.parseLoginResponse(response) }
    }

    override fun onLogoutResponse(loginManager: LoginManager, response: LogoutResponse) {
        logoutCallbacks.forEach { it.parseLogoutResponse(response) }
    }

    override fun runBioCheck() {
    }

    override fun showBioAllowedDialog() {
        biometricCallbacks.forEach { it.showBioAllowedDialog() }
    }

    override fun showBioLogin() {
    }

    override fun showBioNotAllowedDialog() {
        biometricCallbacks.forEach { it.showBioNotAllowedDialog() }
    }

    override fun showDeviceSettingDialog() {
        biometricCallbacks.forEach { it.showDeviceSettingDialog() }
    }

    override fun showEnableBioDialog() {
        biometricCallbacks.forEach { it.showEnableBioDialog() }
    }

    override fun showLoginDialog(type: LoginListener.LoginDialogType, username: String) {
        loginCallbacks.forEach { it.showDialog(type, username) }
    }

    override fun silentAuthentication(loginType: String, error: ExpiryException) {
        loginCallbacks.forEach { it.silentAuthentication(loginType, error) }
    }

    override fun startProcessingDeviceLogout() {
    }

    override fun startProcessingLogin() {
        loginCallbacks.forEach { it.startProcessingLogin() }
    }

    override fun startProcessingLogout() {
        logoutCallbacks.forEach { it.startProcessingLogout() }
    }

    override fun stopProcessingDeviceLogout() {
    }

    override fun stopProcessingLogin() {
        loginCallbacks.forEach { it.stopProcessingLogin() }
    }

    override fun stopProcessingLogout() {
        logoutCallbacks.forEach { it.stopProcessingLogout() }
    }

    override fun userLoggedIn(username: String) {
        loginCallbacks.forEach { it.userLoggedIn(username) }
    }

    override fun userLoggedOut() {
        logoutCallbacks.forEach {it.userLoggedOut() }
    }

    override fun add(logoutCallback: LogoutCallback) = logoutCallbacks.add(logoutCallback)

    override fun remove(logoutCallback: LogoutCallback) = logoutCallbacks.remove(logoutCallback)

    override fun add(biometricCallback: BiometricCallback) = biometricCallbacks.add(biometricCallback)

    override fun remove(biometricCallback: BiometricCallback) = biometricCallbacks.remove(biometricCallback)

    /**
     * Replaces any earlier callback, so at most one receives purchase results until it is cleared.
     */
    override fun setVerifyPurchaseCallback(verifyPurchaseCallback: VerifyPurchaseCallback) {
        this.verifyPurchaseCallback = verifyPurchaseCallback
    }

    override fun clearVerifyPurchaseCallback() {
        this.verifyPurchaseCallback = null
    }

    /**
     * Forwards only the error's message, which may be null; with no callback set, nothing happens.
     */
    override fun verifyPurchaseError(error: Throwable) {
        verifyPurchaseCallback?.verifyPurchaseError(error.message)
    }

    override fun verifyPurchaseSuccess() {
        verifyPurchaseCallback?.verifyPurchaseSuccess()
    }

}

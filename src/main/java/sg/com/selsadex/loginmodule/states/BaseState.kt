/*
 * Defines the event hooks of the login state machine, where each state holds the LoginManager and
 * receives user and system events. Almost every hook is a no-op by default, so a state reacts only
 * to what it overrides. Only onLogin, onLoginFailed and onLogout carry shared defaults: the first
 * and last move the manager into a processing state, while a failed login is reported to the
 * listener.
 */
package sg.com.selsadex.loginmodule.states

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.external.data.OldLoginInfoProvider
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData

interface BaseState {
    /**
     * The states shown fix this to the constructor's manager and ignore assignments.
     */
    var loginManager: LoginManager

    fun onStartVerify(apiRequestData: ApiRequestData) {
    }

    fun onAppStart(loginRequestData: ApiRequestData = ApiRequestData(),
                   oldLoginInfoProvider: OldLoginInfoProvider) {

    }
    fun onEntry() {
    }

    fun onSystemBiometricSupport(bioSupported: Boolean) {
    }

    fun onExit() {
    }

    fun onBack() {
    }

    fun onChangeUser() {
    }

    fun onUserAllow() {
    }

    fun onUserNotAllow() {

    }

    // USER CASE
    fun onLogin(apiRequestData: ApiRequestData) {
        // Any state that doesn't override onLogin starts a login from the given request data.
        loginManager.changeState(
            ProcessingLoginState(
                loginManager,
                apiRequestData
            )
        )
    }

    fun onLoginSelection(useBio: Boolean) {

    }

    fun onUserAckBioSelection() {

    }

    fun onStartLogin() {

    }

    fun onStopLogin() {

    }
    fun onLoginSucceeded() {
    }

    fun onLoginFailed(error: Throwable) {
        // Only reports the error; no state change happens by default.
        loginManager.getListener().loginError(error)
    }

    fun onLogout(logoutRequestData: ApiRequestData? = null) {
        // A null logoutRequestData is passed through to ProcessingLogoutState unchanged.
        loginManager.changeState(
            ProcessingLogoutState(
                loginManager,
                logoutRequestData
            )
        )
    }

    fun onLogoutDevice(deviceId: String, deviceCode: String) {
    }

    fun onLogoutSucceeded() {
    }

    fun onLogoutFailed(error: Any) {
    }

    fun onBiometricAllowed(result: Boolean) {
    }

    fun onRotation() {
    }

    fun onCloseUsingBiometricConfirmDialog() {
    }

    /**
     * No-op by default; InitialState stores the token into the saved request data.
     */
    fun updateAccessToken(accessToken: String)
    {

    }

    fun updateQueryMap(queryMap: java.util.HashMap<String, String>)
    {

    }
}

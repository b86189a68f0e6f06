/*
 * Moves a login kept by an older login provider into the current session. Provider values are read
 * once, when the object is built. execute first marks the session as logged out. Depending on the
 * old login type, it copies username, password and device id into apiRequestData and saves the
 * session. A complete password-style import starts ProcessingLoginState, and incomplete data leads
 * to LoggedOutState. autoLoginPerformed tells callers afterwards whether credentials were
 * imported.
 */
package sg.com.selsadex.loginmodule.states.usecase

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.external.data.OldLoginInfoProvider
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.loginmodule.external.data.login.LoginType
import sg.com.selsadex.loginmodule.states.LoggedOutState
import sg.com.selsadex.loginmodule.states.ProcessingLoginState

class ImportLoginUseCase(
    private val apiRequestData: ApiRequestData,
    private val oldLoginInfoProvider: OldLoginInfoProvider,
    private val loginManager: LoginManager
) {
    /**
     * Only prepareCredentials sets this; callers can read it but not write it.
     */
    var autoLoginPerformed = false
        private set
    /**
     * These values are captured at construction, so later changes in the provider are not seen by
     * execute.
     */
    private val username = oldLoginInfoProvider.username
    private val password = oldLoginInfoProvider.password
    private val wasLoggedIn = oldLoginInfoProvider.wasLoggedIn()
    private val deviceId = oldLoginInfoProvider.deviceId
    private val loginType = oldLoginInfoProvider.loginType

    fun execute() {
        // This is set before any branch, so every path starts with the session flagged as logged
        // out.
        loginManager.userSession.isUserLogout = true
        // Google imports need only a username and the old logged-in flag; the password is not
        // checked.
        if (loginType == "google") {
            if (username.isNotEmpty() && wasLoggedIn) {
                apiRequestData.loginType = LoginType.GOOGLE.name
                loginManager.userSession.saveSession(apiRequestData)
                prepareCredentials()
            } else {
                loginManager.changeState(LoggedOutState(loginManager))
            }
        } else {
            // Any other login type, including an empty one, needs a username, a password and the
            // old logged-in flag.
            if (password.isNotEmpty() && username.isNotEmpty() && wasLoggedIn) {
                // Credentials are put into apiRequestData before saveSession is called and before
                // the processing state receives it.
                prepareCredentials()
                loginManager.userSession.saveSession(apiRequestData)
                loginManager.changeState(
                    ProcessingLoginState(
                        loginManager,
                        apiRequestData
                    )
                )
            } else {
                loginManager.changeState(LoggedOutState(loginManager))
            }
        }
    }

    fun prepareCredentials() {
        // Biometric permission carries over only when the old provider had it enabled.
        if (oldLoginInfoProvider.biometricEnabled) {
            loginManager.biometricWorker.setPermissions(BiometricWorker.STATUS.USER_ALLOWED)
        }
        apiRequestData.loginCredentials["username"] = username
        apiRequestData.loginCredentials["password"] = password
        apiRequestData.loginCredentials["deviceid"] = deviceId
        autoLoginPerformed = true
    }
}

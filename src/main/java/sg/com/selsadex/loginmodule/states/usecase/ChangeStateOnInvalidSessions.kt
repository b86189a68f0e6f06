/*
 * Decides what happens when the stored session is no longer valid. An empty saved request or an
 * explicit logout moves the manager to LoggedOutState. For password logins, app and device fields
 * from latestData overwrite those in the saved request. The saved password then chooses between
 * logging out and replaying the login through ProcessingLoginState. Any other login type goes to
 * the listener's silentAuthentication with an expired-token ExpiryException.
 */
package sg.com.selsadex.loginmodule.states.usecase

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.impl.ExpiryException
import sg.com.selsadex.loginmodule.data.impl.TokenErrors
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.loginmodule.external.data.login.LoginType
import sg.com.selsadex.loginmodule.states.LoggedOutState
import sg.com.selsadex.loginmodule.states.ProcessingLoginState

class ChangeStateOnInvalidSessions(
    val loginManager: LoginManager,
    val latestData: ApiRequestData
) {
    fun execute() {
        val requestData = loginManager.userSession.getRequestData()
        if (requestData.isEmpty || loginManager.userSession.isUserLogout) {
            loginManager.changeState(
                LoggedOutState(loginManager)
            )
            // The return stops a second state change from the branches below.
            return
        }

        if (loginManager.userSession.loginType == LoginType.PASSWORD.name) {
            // Only keys present in latestData replace saved values; a new appversion with no
            // osname entry updates just appversion.
            latestData.loginCredentials["appversion"]?.run {
                requestData.loginCredentials["appversion"] = this
            }
            latestData.loginCredentials["appname"]?.run {
                requestData.loginCredentials["appname"] = this
            }
            latestData.loginCredentials["osversion"]?.run {
                requestData.loginCredentials["osversion"] = this
            }
            latestData.loginCredentials["osname"]?.run {
                requestData.loginCredentials["osname"] = this
            }
            latestData.loginCredentials["devicename"]?.run {
                requestData.loginCredentials["devicename"] = this
            }

            // If the saved credentials have no password key, run is skipped and this method
            // changes no state.
            requestData.loginCredentials["password"]?.run {
                if (this.isEmpty()) {
                    loginManager.changeState(LoggedOutState(loginManager))
                } else {
                    loginManager.changeState(
                        ProcessingLoginState(
                            loginManager,
                            requestData
                        )
                    )
                }
            }
        } else {
            // No stored password is used for these login types; the listener gets the login type
            // and the expired-token error and decides how to proceed.
            loginManager.getListener().silentAuthentication(
                loginManager.userSession.loginType,
                ExpiryException(TokenErrors.EXPIRED_TOKEN_MESSAGE.value)
            )
        }
    }
}

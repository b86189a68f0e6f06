/*
 * Entry state of the login state machine. On app start, it reads the stored session and hands
 * control to the logged-out, logged-in or invalid-session handling, or runs a pending import.
 * Before that decision, callers can write an access token or a query map into the stored request
 * data.
 */
package sg.com.selsadex.loginmodule.states

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.external.data.OldLoginInfoProvider
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.loginmodule.states.usecase.ChangeStateOnInvalidSessions

internal class InitialState(
    val manager: LoginManager
) : BaseState {
    // The manager is fixed at construction; assignments are ignored.
    override var loginManager: LoginManager
        get() = manager
        set(value) {}

    override fun updateAccessToken(accessToken: String) {
        // An empty token is ignored, so a previously stored Authorization header survives.
        if (accessToken.isNotEmpty()) {
            val loginRequest = loginManager.userSession.getRequestData()
            // The token is stored verbatim, replacing any earlier Authorization value.
            loginRequest.headerMap["Authorization"] = accessToken
            loginManager.userSession.saveSession(loginRequest)
        }
    }

    override fun updateQueryMap(queryMap: HashMap<String, String>) {
        if(queryMap.isNotEmpty()) {
            val loginRequest = loginManager.userSession.getRequestData()
            // A non-empty map replaces the stored map whole rather than merging into it.
            loginRequest.queryMap = queryMap
            loginManager.userSession.saveSession(loginRequest)
        }
    }

    override fun onAppStart(loginRequestData: ApiRequestData,
                            oldLoginInfoProvider: OldLoginInfoProvider) {
        // Checks run in order: a pending import comes first, then usable stored request data; with
        // neither, the user ends up logged out.
        if (loginManager.userSession.importRequired()) {
            // With no import use case set, the state falls back to logged out.
            loginManager.importLoginUsecase?.execute() ?: run {
                loginManager.changeState(LoggedOutState(loginManager))
            }
            // The flag is cleared whether or not the import ran, so a later start won't try it
            // again.
            loginManager.userSession.setImportRequired(false)
        }
        else if (loginManager.userSession.isValidRequestData()){
            // The logout flag is checked before validity, so a user who logged out stays logged
            // out even if the stored session is still valid.
            if(loginManager.userSession.isUserLogout){
                loginManager.changeState(LoggedOutState(loginManager))
            }
            else if(loginManager.userSession.isValid){
                loginManager.changeState(LoggedInState(loginManager))
            }
            else
            {
                // Stored request data is usable but the session isn't valid, so recovery goes
                // through the invalid-session use case with the request data passed in.
                ChangeStateOnInvalidSessions(
                    loginManager,
                    loginRequestData).execute()
            }
        }
        else
            loginManager.changeState(LoggedOutState(loginManager))
    }
}

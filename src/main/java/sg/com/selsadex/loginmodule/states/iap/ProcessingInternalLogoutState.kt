/*
 * Logs out the existing login session, using the session's request data with its login keys
 * removed. It then moves to the verified purchase state whatever the outcome. Only a successful
 * response clears the stored login token.
 */
package sg.com.selsadex.loginmodule.states.iap

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.login.ProcessLogoutCallback
import sg.com.selsadex.loginmodule.states.BaseState
import sg.com.selsadex.network.model.login.LogoutResponse

class ProcessingInternalLogoutState (val manager: LoginManager)
    : BaseState, ProcessLogoutCallback {
    override var loginManager: LoginManager
        get() = manager
        set(value) {}

    override fun onEntry() {
        val internalRequestData = loginManager.userSession.getRequestData()
        with(internalRequestData) {
            removeLoginKeys()
        }
        loginManager.loginAPIService.logoutUser(internalRequestData, this)
    }

    override fun onResponse(response: LogoutResponse) {
        with(loginManager) {
            userSession.removeLoginResponseWithJwtToken(response)
            changeState(VerifiedIapUserState(this@ProcessingInternalLogoutState.loginManager))
        }
    }

    /**
     * A failed logout does not block the purchase flow, and the stored login token stays in place.
     */
    override fun onFailure(error: Any) {
        loginManager.changeState(VerifiedIapUserState(loginManager))
    }
}

/*
 * Runs the logout step of the login state machine. On entry it builds logout request data from the
 * session's request data and passes it to the login API service, with this state as the callback.
 * The service then reports back through onResponse, onLogoutSucceeded, onFailure or
 * onLogoutFailed. Only success changes state, to LoggedOutState; failures notify the listener and
 * leave the manager here.
 */
package sg.com.selsadex.loginmodule.states

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.impl.ExpiryException
import sg.com.selsadex.loginmodule.data.login.ProcessLogoutCallback
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.network.model.login.LogoutResponse

/**
 * processing logout state.
 */
class ProcessingLogoutState(val manager: LoginManager, private val requestData: ApiRequestData? = null) :
    BaseState, ProcessLogoutCallback {
    // The manager is fixed at construction; assignments are ignored.
    override var loginManager: LoginManager
        get() = manager
        set(value) {}

    /**
     * Cancels the service call and ends the processing indicator but keeps this state, so the
     * manager is not moved to LoggedOutState.
     */
    override fun onBack() {
        val service = loginManager.loginAPIService
        service.cancel()
        loginManager.getListener().stopProcessingLogout()
    }

    override fun onEntry() {
        val listener = loginManager.getListener()
        listener.startProcessingLogout()

        val userSession = loginManager.userSession
        val tempRequestData = userSession.getRequestData()
        // Login keys are removed before any caller keys are applied, so replaceLogoutKeys always
        // works on data that has already been stripped. When requestData is null, only the
        // stripped session data is sent.
        tempRequestData.removeLoginKeys()

        if (requestData != null) {
            tempRequestData.replaceLogoutKeys(requestData)
        }

        val service = loginManager.loginAPIService
        service.logoutUser(tempRequestData, this)
    }

    override fun onFailure(error: Any) {
        // An expiry error passes the current login type to silentAuthentication instead of
        // logoutError. This branch does not call stopProcessingLogout.
        if (error is ExpiryException) {
            val userSession = loginManager.userSession
            val listener = loginManager.getListener()
            listener.silentAuthentication(userSession.getRequestData().loginType, error)
        } else {
            onLogoutFailed(error)
        }
    }

    override fun onLogoutFailed(error: Any) {
        val listener = loginManager.getListener()
        listener.logoutError(error)
        listener.stopProcessingLogout()
    }

    override fun onLogoutSucceeded() {
        val userSession = loginManager.userSession
        userSession.isUserLogout = true
        userSession.invalidateUserSession()

        val listener = loginManager.getListener()
        listener.stopProcessingLogout()

        loginManager.changeState(LoggedOutState(loginManager))
    }

    override fun onResponse(response: LogoutResponse) {
        val userSession = loginManager.userSession
        // Clears the stored login response and JWT token tied to this response before the listener
        // sees it. No state change happens here; that is left to onLogoutSucceeded.
        userSession.removeLoginResponseWithJwtToken(response)

        val listener = loginManager.getListener()
        listener.onLogoutResponse(loginManager, response)
    }
}

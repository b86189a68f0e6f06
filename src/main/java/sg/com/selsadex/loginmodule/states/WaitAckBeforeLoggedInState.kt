package sg.com.selsadex.loginmodule.states

import sg.com.selsadex.loginmodule.LoginManager

/**
 * A biometric result dialog is shown; the user's acknowledgement finishes the login: a session
 * already stored counts as logged in, else the stored request logs the user in.
 */
class WaitAckBeforeLoggedInState(val manager: LoginManager) : BaseState {
    override var loginManager: LoginManager
        get() = manager
        set(value) {}

    override fun onUserAckBioSelection() {
        if (loginManager.isUserLoggedIn()) {
            loginManager.changeState(LoggedInState(loginManager))
        } else {
            loginManager.changeState(ProcessingLoginState(loginManager, loginManager.userSession.getRequestData()))
        }
    }
}

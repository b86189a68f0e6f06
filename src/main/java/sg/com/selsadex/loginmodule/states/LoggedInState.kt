package sg.com.selsadex.loginmodule.states

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.loginmodule.states.iap.ProcessingIapVerificationState

/**
 * A user is logged in; purchases are verified from here.
 */
class LoggedInState(val manager: LoginManager) : BaseState {
    override var loginManager: LoginManager
        get() = manager
        set(value) {}

    override fun onEntry() {
        loginManager.getListener().userLoggedIn(loginManager.userSession.getUsername())
    }

    override fun onStartVerify(apiRequestData: ApiRequestData) {
        loginManager.changeState(ProcessingIapVerificationState(loginManager, apiRequestData))
    }
}

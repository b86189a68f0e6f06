package sg.com.selsadex.loginmodule.states

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.callbacks.LoginListener

/**
 * The login dialog is shown (full, or the password field only for a known user). A login from
 * the dialog goes through BaseState.onLogin.
 */
class ShowLoginDialogState(val manager: LoginManager, private val type: LoginListener.LoginDialogType) : BaseState {
    override var loginManager: LoginManager
        get() = manager
        set(value) {}

    override fun onEntry() {
        loginManager.getListener().showLoginDialog(type, loginManager.userSession.getUsername())
    }

    override fun onBack() {
        onStopLogin()
    }

    override fun onStopLogin() {
        loginManager.getListener().closeLoginDialog()
        loginManager.changeState(LoggedOutState(loginManager))
    }
}

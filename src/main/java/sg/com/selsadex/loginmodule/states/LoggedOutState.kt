package sg.com.selsadex.loginmodule.states

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.callbacks.LoginListener

/**
 * No user is logged in. Starting a login prompts for biometrics when they are set up for this
 * user, else shows the login dialog.
 */
class LoggedOutState(val manager: LoginManager) : BaseState {
    override var loginManager: LoginManager
        get() = manager
        set(value) {}

    override fun onEntry() {
        loginManager.getListener().userLoggedOut()
    }

    override fun onStartLogin() {
        if (loginManager.conditionsForBioFulfilled()) {
            loginManager.changeState(PromptBioDialogState(loginManager))
        } else {
            loginManager.changeState(ShowLoginDialogState(loginManager, LoginListener.LoginDialogType.DEFAULT))
        }
    }

    override fun onStartVerify(apiRequestData: sg.com.selsadex.loginmodule.external.data.login.ApiRequestData) {
        loginManager.changeState(
            sg.com.selsadex.loginmodule.states.iap.ProcessingIapVerificationState(loginManager, apiRequestData)
        )
    }
}

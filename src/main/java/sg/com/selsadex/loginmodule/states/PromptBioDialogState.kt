/*
 * Shows the biometric prompt and routes its outcome. onEntry asks the biometric worker to
 * authenticate against the manager's fragment activity, with this state as the callback, and falls
 * back to LoggedOutState when there is no activity. On success, a permission already at
 * USER_ALLOWED continues to ProcessingLoginState with the session's request data. Any other
 * permission status is set to USER_ALLOWED and the manager waits in WaitAckBeforeLoggedInState.
 * Cancel and back close the prompt and return to LoggedOutState, while choosing the password opens
 * the login dialog. The class is open so PromptBioSettingState can reuse onEntry and the error
 * handling.
 */
package sg.com.selsadex.loginmodule.states

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.callbacks.LoginListener
import sg.com.selsadex.loginmodule.data.BiometricAuthCallback
import sg.com.selsadex.loginmodule.data.impl.analytics.BioAuthResultAnalytics
import sg.com.selsadex.loginmodule.external.data.BiometricWorker

/**
 * prompt bio dialog state.
 */
open class PromptBioDialogState(val manager: LoginManager) : BaseState, BiometricAuthCallback {
    // The manager is fixed at construction; assignments are ignored.
    override var loginManager: LoginManager
        get() = manager
        set(value) {}

    override fun onAuthenticationError(errorMessage: String) {
        // Records a failed biometric result for analytics, then leaves the error to the worker;
        // this state does not change state itself.
        val data = false
        BioAuthResultAnalytics.send(loginManager, data)

        val biometricWorker = loginManager.biometricWorker
        biometricWorker.handleBioLoginError(errorMessage)
    }

    override fun onAuthenticationSuccess() {
        val biometricWorker = loginManager.biometricWorker
        biometricWorker.closeBioLoginPrompt()

        val permissions = biometricWorker.getPermissions()
        val status = BiometricWorker.STATUS.USER_ALLOWED

        if (permissions == status) {
            val userSession = loginManager.userSession
            val requestData = userSession.getRequestData()
            // The success analytics is passed to ProcessingLoginState as onSuccess instead of
            // being sent now, so that state decides when it fires.
            val callback = { BioAuthResultAnalytics.send(loginManager, true) }
            val nextState = ProcessingLoginState(loginManager, requestData, onSuccess = callback)
            loginManager.changeState(nextState)
        } else {
            // A successful biometric check without prior permission counts as consent. The account
            // setting is enabled and USER_ALLOWED is stored before the allowed dialog is shown.
            loginManager.accSettingEnabled = true
            biometricWorker.setPermissions(status)
            loginManager.getListener().showBioAllowedDialog()

            loginManager.changeState(WaitAckBeforeLoggedInState(loginManager))
        }
    }

    override fun onBack() {
        val biometricWorker = loginManager.biometricWorker
        biometricWorker.closeBioLoginPrompt()
        loginManager.changeState(LoggedOutState(loginManager))
    }

    override fun onEntry() {
        val activity = loginManager.fragmentActivity
        if (activity != null) {
            val bioWorker = loginManager.biometricWorker
            bioWorker.authenticate(activity, this)
        } else {
            loginManager.changeState(LoggedOutState(loginManager))
        }
    }

    override fun onUsePassword() {
        val biometricWorker = loginManager.biometricWorker
        biometricWorker.closeBioLoginPrompt()

        val userSession = loginManager.userSession
        val userName = userSession.getUsername()
        // A stored username means only the password is asked for; an empty username opens the
        // default dialog.
        if (userName.isNotEmpty()) {
            val type = LoginListener.LoginDialogType.PASSWORD_FIELD_ONLY
            loginManager.changeState(ShowLoginDialogState(loginManager, type))
        } else {
            val type = LoginListener.LoginDialogType.DEFAULT
            loginManager.changeState(ShowLoginDialogState(loginManager, type))
        }
    }

    override fun onUserCancelled() {
        val biometricWorker = loginManager.biometricWorker
        biometricWorker.closeBioLoginPrompt()
        loginManager.changeState(LoggedOutState(loginManager))
    }
}

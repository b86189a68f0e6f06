/*
 * Reuses the biometric prompt to turn on biometric login, taking onEntry and onUsePassword from
 * PromptBioDialogState. On success it enables the account setting, stores USER_ALLOWED and waits
 * in WaitAckBeforeLoggedInState. Errors return to LoggedInState. Cancel and back go through
 * rejectBioPermission, which stores USER_NOT_ALLOWED and also returns to LoggedInState.
 */
package sg.com.selsadex.loginmodule.states

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.impl.analytics.BioSettingsAnalytics
import sg.com.selsadex.loginmodule.data.impl.analytics.ShowEnableBioDialogAnalytics
import sg.com.selsadex.loginmodule.external.data.BiometricWorker

/**
 * prompt bio setting state.
 */
class PromptBioSettingState(manager: LoginManager) : PromptBioDialogState(manager) {

    fun rejectBioPermission() {
        val biometricWorker = loginManager.biometricWorker
        biometricWorker.closeBioLoginPrompt()
        loginManager.accSettingEnabled = false

        val permission = BiometricWorker.STATUS.USER_NOT_ALLOWED
        biometricWorker.setPermissions(permission)

        loginManager.getListener().showBioNotAllowedDialog()
        loginManager.changeState(LoggedInState(loginManager))
    }

    override fun onAuthenticationError(errorMessage: String) {
        // The parent sends the failure analytics and hands the error to the worker. This override
        // adds the move to LoggedInState, which the parent never makes.
        super.onAuthenticationError(errorMessage)
        loginManager.changeState(LoggedInState(loginManager))
    }

    override fun onAuthenticationSuccess() {
        val data = true
        ShowEnableBioDialogAnalytics.send(loginManager, data)

        val biometricWorker = loginManager.biometricWorker
        biometricWorker.closeBioLoginPrompt()

        loginManager.accSettingEnabled = true

        val permissions = biometricWorker.getPermissions()
        // Settings analytics is sent only if permission was asked for before, meaning any status
        // other than NOT_REQUESTED. The status has to be read before setPermissions below
        // overwrites it.
        if (permissions != BiometricWorker.STATUS.NOT_REQUESTED) {
            val analyticsData = true
            BioSettingsAnalytics.send(loginManager, analyticsData)
        }

        val permission = BiometricWorker.STATUS.USER_ALLOWED
        biometricWorker.setPermissions(permission)
        val listener = loginManager.getListener()
        listener.showBioAllowedDialog()
        loginManager.changeState(WaitAckBeforeLoggedInState(loginManager))
    }

    override fun onBack() {
        rejectBioPermission()
    }

    override fun onUserCancelled() {
        rejectBioPermission()
    }
}

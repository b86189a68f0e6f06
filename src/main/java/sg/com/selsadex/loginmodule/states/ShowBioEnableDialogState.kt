/*
 * Manages the dialog that offers to turn on biometric login; the dialog is shown on entry and
 * closed on exit. Allowing moves to PromptBioSettingState when a fingerprint is enrolled.
 * Otherwise it records USER_NOT_ALLOWED, shows the device setting dialog and waits in
 * WaitAckBeforeLoggedInState. Declining records USER_NOT_ALLOWED, sends analytics and also waits
 * there. onStartLogin drops the dialog and restarts login from LoggedOutState.
 */
package sg.com.selsadex.loginmodule.states

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.impl.analytics.ShowEnableBioDialogAnalytics
import sg.com.selsadex.loginmodule.external.data.BiometricWorker

/**
 * show bio enable dialog state
 */
class ShowBioEnableDialogState(val manager: LoginManager) : BaseState {
    // The manager is fixed at construction; assignments are ignored.
    override var loginManager: LoginManager
        get() = manager
        set(value) {}

    override fun onStartLogin() {
        loginManager.getListener().closeEnableBioDialog()

        // Leave this state before starting the login again
        loginManager.changeState(LoggedOutState(loginManager))

        loginManager.startLogin()
    }

    override fun onUserAllow() {
        val biometricWorker = loginManager.biometricWorker
        // Without an enrolled fingerprint, allowing is stored as USER_NOT_ALLOWED, the same status
        // as declining, and no biometric prompt is started.
        if (biometricWorker.isFingerprintEnrolled()) {
            val listener = loginManager.getListener()
            listener.closeEnableBioDialog()
            loginManager.changeState(PromptBioSettingState(loginManager))
        } else {
            loginManager.accSettingEnabled = false
            val permission = BiometricWorker.STATUS.USER_NOT_ALLOWED
            biometricWorker.setPermissions(permission)
            val listener = loginManager.getListener()
            listener.showDeviceSettingDialog()
            loginManager.changeState(WaitAckBeforeLoggedInState(loginManager))
        }
    }

    override fun onUserNotAllow() {
        // Only the decline path sends ShowEnableBioDialogAnalytics with false here. The matching
        // true is sent by PromptBioSettingState after a successful prompt.
        val data = false
        ShowEnableBioDialogAnalytics.send(loginManager, data)

        loginManager.accSettingEnabled = false

        val biometricWorker = loginManager.biometricWorker
        val permission = BiometricWorker.STATUS.USER_NOT_ALLOWED
        biometricWorker.setPermissions(permission)
        val listener = loginManager.getListener()
        listener.closeEnableBioDialog()
        listener.showBioNotAllowedDialog()
        loginManager.changeState(WaitAckBeforeLoggedInState(loginManager))
    }

    override fun onEntry() {
        // Entry shows the dialog, and onExit closes it again. The other handlers also close it
        // explicitly before moving on.
        val listener = loginManager.getListener()
        listener.showEnableBioDialog()
    }

    override fun onExit() {
        val listener = loginManager.getListener()
        listener.closeEnableBioDialog()
    }
}

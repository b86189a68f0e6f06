/*
 * Reports the user's choice on the enable-biometrics dialog through the LoginManager, but only
 * while the biometric worker's permission status is still NOT_REQUESTED.
 */
package sg.com.selsadex.loginmodule.data.impl.analytics

import sg.com.selsadex.analytics.main.BiometricAnalyticsAction
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.external.data.BiometricWorker

object ShowEnableBioDialogAnalytics {

    fun send(loginManager: LoginManager, enabled: Boolean) {
        // If the status has already been changed before this call, nothing is sent, so the order
        // of this call and setPermissions matters.
        if (loginManager.biometricWorker.getPermissions() == BiometricWorker.STATUS.NOT_REQUESTED) {
            loginManager.sendBiometricAnalytics(
                BiometricAnalyticsAction.BiometricEnable(enabled)
            )
        }
    }

}

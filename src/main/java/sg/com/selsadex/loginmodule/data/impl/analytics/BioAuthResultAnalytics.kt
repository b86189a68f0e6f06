/*
 * Forwards a biometric authentication outcome to the given LoginManager, wrapping the success flag
 * unchanged in a BiometricAuthResults analytics action.
 */
package sg.com.selsadex.loginmodule.data.impl.analytics

import sg.com.selsadex.analytics.main.BiometricAnalyticsAction
import sg.com.selsadex.loginmodule.LoginManager

object BioAuthResultAnalytics {

    fun send(loginManager: LoginManager, authSuccess: Boolean) {
        loginManager.sendBiometricAnalytics(
            BiometricAnalyticsAction.BiometricAuthResults(authSuccess)
        )
    }

}

/*
 * Reports a biometric settings toggle by passing the enabled flag, wrapped in a
 * BiometricSettingsToggle action, to the LoginManager's biometric analytics sender.
 */
package sg.com.selsadex.loginmodule.data.impl.analytics

import sg.com.selsadex.analytics.main.BiometricAnalyticsAction
import sg.com.selsadex.loginmodule.LoginManager

object BioSettingsAnalytics {

    fun send(loginManager: LoginManager, enabled: Boolean) {
        loginManager.sendBiometricAnalytics(
            BiometricAnalyticsAction.BiometricSettingsToggle(enabled)
        )
    }

}

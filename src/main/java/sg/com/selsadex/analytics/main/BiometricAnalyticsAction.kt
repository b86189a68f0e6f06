package sg.com.selsadex.analytics.main

/**
 * A biometric event to report: turning biometric login on or off at login, the result of a scan,
 * or the toggle in settings.
 */
sealed class BiometricAnalyticsAction {
    data class BiometricEnable(val enable: Boolean) : BiometricAnalyticsAction()
    data class BiometricAuthResults(val enable: Boolean) : BiometricAnalyticsAction()
    data class BiometricSettingsToggle(val enable: Boolean) : BiometricAnalyticsAction()
}

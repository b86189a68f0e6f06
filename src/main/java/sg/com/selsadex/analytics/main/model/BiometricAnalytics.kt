/*
 * Holds the fixed strings that BiometricAnalyticsHandler writes into analytics events. Each nested
 * enum covers one event field and exposes its string through value.
 */
package sg.com.selsadex.analytics.main.model

class BiometricAnalytics(val value: String) {
    enum class Level2SiteName(val value: String) {
        LOGIN("Login"),
        SETTINGS("Settings")
    }

    enum class ClickCategory(val value: String) {
        BIOMETRIC_SCAN("biometric-scan"),
        BIOMETRIC("biometric"),
    }

    enum class ClickAction(val value: String) {
        ENABLE("enable"),
        DISABLE("disable"),
        SUCCESS("success"),
        FAILED("failed")

    }

    enum class ClickLabel(val value: String) {
        /**
         * The constant name differs from its string, which matches Level2SiteName.SETTINGS.
         */
        CHANGE_SETTING("Settings"),
        LOGIN("Login")
    }

    enum class BioType(val value: String) {
        FACE("face"),
        TOUCH("touch"),
    }
}

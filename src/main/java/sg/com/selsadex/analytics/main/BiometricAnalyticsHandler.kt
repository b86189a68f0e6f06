/*
 * Maps a biometric analytics action to a Firebase click-event builder, filled with site, page,
 * category, action, label and bio type strings from the BiometricAnalytics enums. Each branch
 * reads the action's enable flag and picks enum strings for one screen. The login scan branch
 * differs from the login enable branch only in its category and in its success/failed actions. The
 * configured builder is handed back to the caller, since apply returns its receiver; nothing here
 * builds or sends the event.
 */
package sg.com.selsadex.analytics.main

import com.selsadex.analytic.AnalyticType
import com.selsadex.analytic.FirebaseAnalyticData
import sg.com.selsadex.analytics.main.model.BiometricAnalytics

class BiometricAnalyticsHandler {
    /**
     * The when is the function's body expression, so each branch's builder is the return value.
     * Site name and page name always get the same string.
     */
    fun bioMetricAnalytics(action: BiometricAnalyticsAction) = when (action) {
        is BiometricAnalyticsAction.BiometricEnable -> {
            val enable: Boolean = action.enable
            FirebaseAnalyticData.FirebaseBuilder().apply {
                setAnalyticType(AnalyticType.CLICK_EVENT)
                val name = BiometricAnalytics.Level2SiteName.LOGIN
                setLevel2SiteName(name.value)
                setPageName(name.value)
                setClickCategory(BiometricAnalytics.ClickCategory.BIOMETRIC.value)
                setClickAction(if (enable) BiometricAnalytics.ClickAction.ENABLE.value else BiometricAnalytics.ClickAction.DISABLE.value)
                setClickLabel(BiometricAnalytics.ClickLabel.LOGIN.value)
                // Bio type is fixed to touch in all three branches.
                setBioType(BiometricAnalytics.BioType.TOUCH.value)
            }
        }
        is BiometricAnalyticsAction.BiometricAuthResults -> { //after scan
            val enable: Boolean = action.enable
            FirebaseAnalyticData.FirebaseBuilder().apply {
                setAnalyticType(AnalyticType.CLICK_EVENT)
                val name = BiometricAnalytics.Level2SiteName.LOGIN
                setLevel2SiteName(name.value)
                setPageName(name.value)
                setClickCategory(BiometricAnalytics.ClickCategory.BIOMETRIC_SCAN.value)
                setClickAction(if (enable) BiometricAnalytics.ClickAction.SUCCESS.value else BiometricAnalytics.ClickAction.FAILED.value)
                setClickLabel(BiometricAnalytics.ClickLabel.LOGIN.value)
                setBioType(BiometricAnalytics.BioType.TOUCH.value)
            }
        }
        is BiometricAnalyticsAction.BiometricSettingsToggle -> {
            val enable: Boolean = action.enable
            FirebaseAnalyticData.FirebaseBuilder().apply {
                setAnalyticType(AnalyticType.CLICK_EVENT)
                // The settings toggle uses the Settings site with the CHANGE_SETTING label, whose
                // string is also "Settings".
                val name = BiometricAnalytics.Level2SiteName.SETTINGS
                setLevel2SiteName(name.value)
                setPageName(name.value)
                setClickCategory(BiometricAnalytics.ClickCategory.BIOMETRIC.value)
                setClickAction(if (enable) BiometricAnalytics.ClickAction.ENABLE.value else BiometricAnalytics.ClickAction.DISABLE.value)
                setClickLabel(BiometricAnalytics.ClickLabel.CHANGE_SETTING.value)
                setBioType(BiometricAnalytics.BioType.TOUCH.value)
            }
        }
    }
}

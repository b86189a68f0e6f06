/*
 * Checks the analytics data that BiometricAnalyticsHandler builds for three biometric actions.
 * Each action is turned into a builder and read after build().
 */
package sg.com.selsadex.analytics.main

import com.selsadex.analytic.AnalyticType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BiometricAnalyticsHandlerTest {
    private val handler = BiometricAnalyticsHandler()

    @Test
    fun enablingBiometricsAtLoginIsAClickEvent() {
        // Enabling at login gives a click event on the Login site with category biometric, action
        // enable, bio type touch and no screen name.
        val data = handler.bioMetricAnalytics(BiometricAnalyticsAction.BiometricEnable(true)).build()

        assertEquals(AnalyticType.CLICK_EVENT, data.analyticType)
        assertEquals("Login", data.level2SiteName)
        assertEquals("biometric", data.clickCategory)
        assertEquals("enable", data.clickAction)
        assertEquals("touch", data.bioType)
        assertNull(data.screenName)
    }

    @Test
    fun aFailedScanAndTheSettingsToggleReportTheirOwnCategoryAndSite() {
        // A false scan result maps to the biometric-scan category with action failed. A false
        // toggle maps to action disable on the Settings site.
        val scan = handler.bioMetricAnalytics(BiometricAnalyticsAction.BiometricAuthResults(false)).build()
        val toggle = handler.bioMetricAnalytics(BiometricAnalyticsAction.BiometricSettingsToggle(false)).build()

        assertEquals("biometric-scan", scan.clickCategory)
        assertEquals("failed", scan.clickAction)
        assertEquals("Settings", toggle.level2SiteName)
        assertEquals("disable", toggle.clickAction)
    }
}

/*
 * Checks that CCISettingsManager, once its settings are cleared with null, builds new ones from
 * the app configuration: retry codes 401 and 403, access control off, a timeout of 30 and a
 * privacy URL. It also checks that a portal URL stored in the default shared preferences wins over
 * the resource value. Clearing after each test keeps these settings out of later tests.
 */
package com.valtalia.enews.settings

import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppConfig
import unnamed.PortalPreferences

@RunWith(RobolectricTestRunner::class)
class CCISettingsManagerTest {
    @After
    fun tearDown() {
        CCISettingsManager.setSettings(null)
    }

    @Test
    fun theReaderSettingsComeFromTheAppConfiguration() {
        // With null set, getSettings has to build the settings anew instead of returning earlier
        // ones.
        CCISettingsManager.setSettings(null)

        val settings = CCISettingsManager.getSettings()

        assertArrayEquals(intArrayOf(401, 403), settings.responseCodesForAuthenticationRetry)
        assertFalse(settings.isAccessControlEnabled)
        assertEquals(30, settings.networkTimeout)
        assertEquals("https://www.example.com/privacy", settings.privacyPolicyUrl)
    }

    @Test
    fun aStoredPortalUrlWinsOverTheResource() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(PortalPreferences.PORTAL_URL_KEY, "http://localhost:8080/portal").commit()

        // A new CCISettings reads the stored key, so the preference written above applies.
        assertEquals("http://localhost:8080/portal", CCISettings(AppConfig(context)).portalUrl)
    }
}

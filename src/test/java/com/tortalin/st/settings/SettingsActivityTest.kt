/*
 * Checks the settings hub's preference entries. The test builds SettingsActivity and fires each
 * preference's click listener directly. It then reads the Intent the activity started: two entries
 * open settings screens, and the subscription-login entry opens a chooser that wraps a mail intent
 * with a fixed recipient.
 */
package com.tortalin.st.settings

import android.content.Intent
import com.tortalin.st.TortalinTestSupport
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val server = MockWebServer()

    @Before fun setUp() {
        server.start()
        TortalinTestSupport.start(server)
    }

    @After fun tearDown() = server.shutdown()

    /**
     * Allows the deprecated calls below: findPreference on the activity and the untyped
     * getParcelableExtra.
     */
    @Suppress("DEPRECATION")
    @Test
    fun hubEntriesOpenTheirScreensAndTheSupportMail() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        fun click(key: String): Intent {
            val pref = activity.findPreference(key)
            pref.onPreferenceClickListener.onPreferenceClick(pref)
            // nextStartedActivity takes the oldest started intent off the queue, so each click's
            // intent is read straight after that click.
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals(NewsSettingsActivity::class.java.name, click("NEWS").component!!.className)
        assertEquals(AboutSettingsActivity::class.java.name, click("ABOUT").component!!.className)
        val chooser = click("SUBSCRIPTION_LOGIN_ISSUE")
        // The chooser carries the actual mail intent in EXTRA_INTENT.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("subscriptions@newsdesk.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }
}

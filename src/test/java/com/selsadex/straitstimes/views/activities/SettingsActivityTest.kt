package com.selsadex.straitstimes.views.activities

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.straitstimes.R
import com.selsadex.straitstimes.views.fragments.MoreFromSTFragment
import com.selsadex.straitstimes.views.fragments.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        STAppSession.init(app)
    }

    @Test
    fun settingsOpenWithTheAppVersion() {
        // Started, not resumed: on resume the notification switch asks Firebase Messaging, and no FirebaseApp
        // is initialised in this build (README, part 08).
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).create().start().get()

        val settings = activity.supportFragmentManager.findFragmentById(R.id.fragment_content)
        assertTrue(settings is SettingsFragment)
        assertEquals("1.0", settings!!.requireView().findViewById<TextView>(R.id.tv_version_number).text.toString())
    }

    @Test
    fun moreFromUsOpensItsList() {
        val activity = Robolectric.buildActivity(MoreFromSTActivity::class.java).setup().get()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_content) is MoreFromSTFragment)
    }
}

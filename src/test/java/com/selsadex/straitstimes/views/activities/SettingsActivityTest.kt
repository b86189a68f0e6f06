/*
 * Checks that SettingsActivity opens with SettingsFragment showing the app version and that its
 * notification row leads to the editing screen. It also checks that MoreFromSTActivity hosts
 * MoreFromSTFragment. No server is started; setUp only initialises the session before the screens
 * are built.
 */
package com.selsadex.straitstimes.views.activities

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.straitstimes.R
import com.selsadex.straitstimes.common.SingleFragmentActivity
import com.selsadex.straitstimes.views.fragments.MoreFromSTFragment
import com.selsadex.straitstimes.views.fragments.SettingsEditNotificationsFragment
import com.selsadex.straitstimes.views.fragments.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        STAppSession.init(app)
    }

    @Test
    fun settingsOpenWithTheAppVersion() {
        // Resumed: the notification switch (on by default) subscribes through Firebase Messaging.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        val settings = activity.supportFragmentManager.findFragmentById(R.id.fragment_content)
        assertTrue(settings is SettingsFragment)
        // The version text is expected to read 1.0 in the test build.
        assertEquals("1.0", settings!!.requireView().findViewById<TextView>(R.id.tv_version_number).text.toString())

        settings.requireView().findViewById<View>(R.id.grp_edit_notifications).performClick()
        // The started intent is taken from the settings activity's own shadow and is used to build
        // the single-fragment host.
        val edit = Robolectric.buildActivity(SingleFragmentActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The host's container must hold the notification editing fragment.
        assertTrue(edit.supportFragmentManager.findFragmentById(R.id.single_fragment_container) is SettingsEditNotificationsFragment)
    }

    @Test
    fun moreFromUsOpensItsList() {
        val activity = Robolectric.buildActivity(MoreFromSTActivity::class.java).setup().get()

        // The list fragment is expected in the fragment_content container, the same container the
        // settings screen uses.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_content) is MoreFromSTFragment)
    }
}

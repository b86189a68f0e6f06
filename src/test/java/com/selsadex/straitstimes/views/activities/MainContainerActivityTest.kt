package com.selsadex.straitstimes.views.activities

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.straitstimes.R
import com.selsadex.straitstimes.views.fragments.HomeSectionsPagerFragment
import com.selsadex.straitstimes.views.fragments.SectionsDrawerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainContainerActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        STAppSession.init(app)
    }

    @Test
    fun mainScreenShowsHomeSectionsAndTheDrawerOpensSettings() {
        val activity = Robolectric.buildActivity(MainContainerActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val fm = activity.supportFragmentManager
        assertTrue(fm.findFragmentById(R.id.main_container) is HomeSectionsPagerFragment)
        val drawer = fm.findFragmentById(R.id.sections_drawer)
        assertTrue(drawer is SectionsDrawerFragment)

        drawer!!.requireView().findViewById<android.view.View>(R.id.rl_sections_settings).performClick()

        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}

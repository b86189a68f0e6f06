/*
 * Starts the program's servers once per class and launches MainActivity through ProgramStart with
 * the terms already accepted. The test taps the sections item in the bottom navigation and waits
 * for SectionsFragment. It then reads the list from that fragment's SectionsViewModel and calls
 * launchSectionFeed directly. Finally it checks that navigation reached the section feed with the
 * chosen section in its arguments. Koin is stopped after each test.
 */
package sg.com.selsadex.appbt.views.bnavigation.sections

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sg.com.selsadex.appbt.ProgramStart
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.PreferencesHelper
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.await
import sg.com.selsadex.appbt.views.bnavigation.MainActivity
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedFragment
import sg.com.selsadex.network.model.Section

/** The sections tab in the running program: it lists the local news server's sections; a tap opens that section's feed. */
@RunWith(RobolectricTestRunner::class)
class SectionsFragmentTest {
    @After
    fun tearDown() = stopKoin()

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() = ProgramStart.startServers()

        @JvmStatic
        @AfterClass
        fun stopServers() = ProgramStart.stopServers()
    }

    @Test
    fun tapOnASectionOpensItsFeed() {
        PreferencesHelper.getPreferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("is_tnc_accepted", true).commit()
        val activity = ProgramStart.launch("") as MainActivity
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The tab is opened with a real click on its bottom navigation item, not by navigating
        // directly.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavView).findViewById<View>(R.id.navigation_sections).performClick()
        val fragment = await { navHost.childFragmentManager.primaryNavigationFragment as? SectionsFragment }
        // From the start the device is online: no "No internet connection" toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // A ViewModelProvider built on the fragment reads from that fragment's ViewModelStore, so
        // it returns the instance held there.
        val viewModel = ViewModelProvider(fragment)[SectionsViewModel::class.java]
        // Waits for more than one entry because the first entry, which has an empty name, can be
        // present before the server's sections arrive.
        val sections = await { viewModel.sectionList.value.takeIf { it.size > 1 } }
        assertEquals(listOf("", "Singapore", "Companies & Markets", "Property"), sections.map { it.name })

        // SectionsScreen's row tap (Robolectric runs no Compose frames here, so its click lambda is called as the row does).
        viewModel.launchSectionFeed(sections.first { it.name == "Companies & Markets" })
        // Runs the navigation that launchSectionFeed posted to the main looper before the
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.navigation_section_feed, navHost.navController.currentDestination?.id)
        val feed = navHost.childFragmentManager.primaryNavigationFragment as SectionFeedFragment
        // The chosen Section travels as a Parcelable under KEY_SECTION.
        assertEquals("Companies & Markets", feed.arguments?.getParcelable<Section>(SectionFeedFragment.KEY_SECTION)?.name)
    }
}

/*
 * Starts the whole app through ProgramStart against the local stub servers and checks its first
 * screens. A fresh install lands on onboarding with the bottom navigation hidden. A returning user
 * lands on the home feed, whose tabs and articles come from the news server's data. Each bottom
 * tab opens its own fragment. The servers and the system properties that point the app at them are
 * set up once for the class, before any Application is created.
 */
package sg.com.selsadex.appbt

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigManager
import sg.com.selsadex.appbt.utils.PreferencesHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter
import sg.com.selsadex.android.card.views.PlainImageCardView
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.await
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.texts
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivity
import sg.com.selsadex.appbt.views.feed.models.ArticleInfoBundle
import sg.com.selsadex.appbt.views.bnavigation.MainActivity
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverParentFragment
import sg.com.selsadex.appbt.views.bnavigation.home.ViewPagerHomeFragment
import sg.com.selsadex.appbt.views.bnavigation.menu.MenuFragment
import sg.com.selsadex.appbt.views.bnavigation.sections.SectionsFragment
import sg.com.selsadex.appbt.views.latest.LatestFragment

@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {
    /**
     * Stopping Koin lets the next test's Application start its own container; a second start in
     * the same context would fail.
     */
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
    fun programStartsOnItsLauncher() {
        // An empty argument makes ProgramStart fall back to the package's launcher intent.
        val activity = ProgramStart.launch("")
        assertEquals(MainActivity::class.java, activity.javaClass)
        assertTrue(activity.application is BTApplication)
        assertTrue(activity.window.decorView.isShown)
        // This fetches the values the remote config reads from the stub file.
        GlobalContext.get().get<RemoteConfigManager>().fetchRemoteConfig()
        // Start-up work: the token-empty dialog's day count is set once.
        assertEquals(3, PreferencesHelper.getPreferences(activity).getInt("prompt_dialog_token_empty_day_count", -1))
        // The main graph starts on the splash; on a fresh install (terms not accepted) it goes on to the onboarding,
        // which hides the bottom navigation too.
        val navHost = (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertEquals(R.id.navigation_onboarding, navHost.navController.currentDestination?.id)
        // The notification layout stays visible even while onboarding hides the navigation.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.notificationLayout).visibility)
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottomNavView)
        assertEquals(View.GONE, bottomNav.visibility)
        // The tabs appear in this order: home, latest, sections, e-paper, menu.
        assertEquals(
            listOf(R.id.navigation_home, R.id.navigation_latest, R.id.navigation_sections, R.id.navigation_e_paper, R.id.navigation_menu),
            (0 until bottomNav.menu.size()).map { bottomNav.menu.getItem(it).itemId }
        )
    }

    /**
     * A fixed phone screen of 411 by 891 dp gives the feed a real size, so its rows are laid out
     * as children.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun returningUserLandsOnTheHomeFeed() {
        // The terms were accepted on an earlier start: the splash goes on to the home tab.
        PreferencesHelper.getPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext())
            .edit().putBoolean("is_tnc_accepted", true).commit()
        // Launch settles the looper for about two seconds, but the feed may fill later. await gets
        // a block that returns null until the view is ready.
        val activity = ProgramStart.launch("") as MainActivity
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The home's tabs are the sections of the local news server; its first page is the first section's feed.
        val pager = await { activity.findViewById<ViewPager2>(R.id.viewPager)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        assertEquals(R.id.navigation_home, navHost.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<BottomNavigationView>(R.id.bottomNavView).visibility)
        // The local news server has three sections, so the home has three pages.
        assertEquals(3, pager.adapter!!.itemCount)
        val feed = await {
            activity.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        // The titles are flattened across all rows, and the list is the failure message so that a
        // miss shows what was there.
        val titles = (feed.adapter as FeedAdapter).feedDataList.flatMap { row -> row.listItems.mapNotNull { it.articleData?.title } }
        assertTrue(titles.toString(), "Central bank keeps policy unchanged" in titles)
        // Each of the Singapore feed's articles is a row of its own, under its headline, and opens from it.
        val rows = await { (0 until feed.childCount).map { feed.getChildAt(it) }.takeIf { it.size > 1 } }
        val headlines = listOf("Central bank keeps policy unchanged", "Retail sales rise for a second month")
        // Filtering keeps display order, so this also checks that the two headlines appear in this
        // sequence.
        assertEquals(headlines, rows.flatMap { texts(it) }.filter { it in headlines })
        // single needs exactly one row with that headline; the click starts the details activity
        // carrying article 1002.
        rows.single { "Retail sales rise for a second month" in texts(it) }.performClick()
        assertEquals("1002", shadowOf(activity).nextStartedActivity
            .getParcelableExtra<ArticleInfoBundle>(ArticleDetailsActivity.KEY_ARTICLE_INFO_BUNDLE)?.selectedArticleId)
        // Its article card (articles.json, 1001) shows the date the article was updated and its first keyword.
        val card = rows.filterIsInstance<PlainImageCardView>().first()
        // The date and the category are compared as one pair, so a failure shows both.
        assertEquals("May 01, 2024" to "economy", card.dateView.text.toString() to card.categoryView.text.toString())
    }

    @Test
    fun eachBottomTabOpensItsScreen() {
        // Accepting the terms sends the splash on to home rather than onboarding.
        PreferencesHelper.getPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext())
            .edit().putBoolean("is_tnc_accepted", true).commit()
        val activity = ProgramStart.launch("") as MainActivity
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Waiting for the home pager means start-up navigation is done before any tab is clicked.
        await { activity.findViewById<ViewPager2>(R.id.viewPager)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottomNavView)
        // mapOf keeps insertion order; home comes last, so it is reached from another tab instead
        // of being clicked while already current.
        val screens = mapOf(
            R.id.navigation_latest to LatestFragment::class.java,
            R.id.navigation_sections to SectionsFragment::class.java,
            R.id.navigation_e_paper to CoverParentFragment::class.java,
            R.id.navigation_menu to MenuFragment::class.java,
            R.id.navigation_home to ViewPagerHomeFragment::class.java
        )
        // Each click is followed by idling the main looper so that the navigation transaction
        // completes before the checks.
        for ((tab, screen) in screens) {
            bottomNav.findViewById<View>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tab, navHost.navController.currentDestination?.id)
            // The primary navigation fragment is the fragment of the current destination.
            assertEquals(screen, navHost.childFragmentManager.primaryNavigationFragment?.javaClass)
            assertTrue(navHost.childFragmentManager.primaryNavigationFragment!!.view!!.isShown)
        }
    }
}

package sg.com.selsadex.appbt.views.latest

import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.await

/** The latest tab (J4): every section's articles, newest feed of the news API. */
@RunWith(RobolectricTestRunner::class)
class LatestFragmentTest {
    private val support = FeedTestSupport()

    @After
    fun tearDown() {
        support.stop()
        stopKoin()
    }

    @Test
    fun latestTabListsEverySectionsArticles() {
        val activity = support.start()
        val nav = await { activity.findViewById<BottomNavigationView>(R.id.bottomNavView)?.takeIf { it.isShown } }
        nav.selectedItemId = R.id.navigation_latest
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val fragment = await { host.childFragmentManager.primaryNavigationFragment as? LatestFragment }
        val titles = await {
            fragment.rootView.feedAdapter.feedDataList.flatMap { row -> row.listItems.mapNotNull { it.articleData?.title } }.takeIf { it.isNotEmpty() }
        }

        assertEquals(6, titles.size)
        assertEquals("Latest", fragment.requireView().findViewById<android.widget.TextView>(R.id.sectionFeedTitleText).text.toString())
    }
}

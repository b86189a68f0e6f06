/*
 * Runs the app through FeedTestSupport, switches the bottom navigation to the latest tab, and
 * checks that tab's feed. The first test counts the article titles across all rows and reads the
 * section heading. The second scrolls the list until the end-of-feed card is laid out. Each await
 * block returns null until its view, fragment or data is ready, and tearDown stops the support and
 * Koin after every test.
 */
package sg.com.selsadex.appbt.views.latest

import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.await

/** The latest tab: every section's articles, newest feed of the news API. */
@RunWith(RobolectricTestRunner::class)
class LatestFragmentTest {
    private val support = FeedTestSupport()

    @After
    fun tearDown() {
        // Koin is stopped after the support, so the next test starts a fresh Koin context.
        support.stop()
        stopKoin()
    }

    @Test
    fun latestTabListsEverySectionsArticles() {
        val activity = support.start()
        // takeIf returns null until the navigation bar is on screen, so the tab is not selected
        // too early.
        val nav = await { activity.findViewById<BottomNavigationView>(R.id.bottomNavView)?.takeIf { it.isShown } }
        nav.selectedItemId = R.id.navigation_latest
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The tab's fragment is the nav host's primary navigation fragment once navigation has
        // reached it.
        val fragment = await { host.childFragmentManager.primaryNavigationFragment as? LatestFragment }
        val titles = await {
            // Items without articleData are skipped, and an empty list counts as not ready yet.
            fragment.rootView.feedAdapter.feedDataList.flatMap { row -> row.listItems.mapNotNull { it.articleData?.title } }.takeIf { it.isNotEmpty() }
        }

        // Six is the number of article items the stub feed yields for this tab.
        assertEquals(6, titles.size)
        assertEquals("Latest", fragment.requireView().findViewById<android.widget.TextView>(R.id.sectionFeedTitleText).text.toString())
    }

    @Test
    fun theEndOfTheFeedShowsItsEndCard() {
        val activity = support.start()
        await { activity.findViewById<BottomNavigationView>(R.id.bottomNavView)?.takeIf { it.isShown } }.selectedItemId = R.id.navigation_latest
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val fragment = await { host.childFragmentManager.primaryNavigationFragment as? LatestFragment }
        val list = await { fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.adapter!!.itemCount > 0 } }

        // The reader reaches the last article, where the list's scroll listener asks for more: the feed has no next page.
        val card = await {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.javaClass.simpleName == "EndOfFeedCardView" }
                ?: null.also { list.scrollToPosition(list.adapter!!.itemCount - 1) }
        }
        assertTrue(card.findViewById<View>(R.id.txtTitle) != null)
    }
}

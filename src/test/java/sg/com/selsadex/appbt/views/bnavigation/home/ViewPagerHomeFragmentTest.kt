package sg.com.selsadex.appbt.views.bnavigation.home

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.await
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter

/** The home tab: one tab per section of the news API; a tab shows that section's feed. */
@RunWith(RobolectricTestRunner::class)
class ViewPagerHomeFragmentTest {
    private val support = FeedTestSupport()

    @After
    fun tearDown() {
        support.stop()
        stopKoin()
    }

    @Test
    fun homeHasATabPerSectionShowingItsFeed() {
        val activity = support.start()
        val tabs = await { activity.findViewById<TabLayout>(R.id.tabLayout)?.takeIf { it.tabCount > 0 } }
        assertEquals(listOf("Singapore", "Companies & Markets", "Property"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(2)!!.select()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(2, pager.currentItem)
        val titles = await {
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2)?.itemView
            val feed = page?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? FeedAdapter
            feed?.feedDataList?.flatMap { row -> row.listItems.mapNotNull { it.articleData?.title } }?.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("New homes sell out at launch weekend"), titles)
    }
}

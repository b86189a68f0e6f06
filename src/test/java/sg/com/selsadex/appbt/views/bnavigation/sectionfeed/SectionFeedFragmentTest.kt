/*
 * Runs MainActivity against FeedTestSupport's local news API and opens the Singapore section feed
 * by navigating with a section bundle. The tests read the adapter's rows through titles, wait on
 * the UI with await, and inspect the request paths that support.requests() logged. Two tests build
 * their own FeedTestSupport with a lambda that rewrites response bodies: one to claim a second
 * page, one to break the JSON. tearDown stops whichever support is current and then stops Koin.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.await
import sg.com.selsadex.appbt.views.bnavigation.MainActivity
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter
import sg.com.selsadex.network.model.Section

/** The section feed: a section opened from the sections list shows its articles from the news API, page by page. */
@RunWith(RobolectricTestRunner::class)
class SectionFeedFragmentTest {
    /**
     * This is a var because tests may replace it before start(). tearDown reads the field, so it
     * stops the instance that was actually started.
     */
    private var support = FeedTestSupport()

    @After
    fun tearDown() {
        support.stop()
        stopKoin()
    }

    /**
     * Navigates to the section feed destination and then polls until the NavHostFragment's primary
     * child is a SectionFeedFragment. Navigation commits asynchronously, so the fragment cannot be
     * read straight after navigate.
     */
    private fun openSingapore(activity: MainActivity): SectionFeedFragment {
        FeedTestSupport.navController(activity).navigate(
            R.id.navigation_section_feed,
            SectionFeedFragment.createSectionBundle(Section("singapore", feed = "singapore", name = "Singapore"), FeedType.DEFAULT)
        )
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        return await { host.childFragmentManager.primaryNavigationFragment as? SectionFeedFragment }
    }

    /**
     * Flattens every row's items into their article titles in list order, skipping items with no
     * articleData.
     */
    private fun titles(fragment: SectionFeedFragment) =
        fragment.rootView.feedAdapter.feedDataList.flatMap { row -> row.listItems.mapNotNull { it.articleData?.title } }

    @Test
    fun sectionFeedShowsTheSectionsArticles() {
        val fragment = openSingapore(support.start(tncAccepted = false))
        // Waits for the RecyclerView to lay out at least one child, which shows the first page has
        // been bound.
        val list = await { fragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.childCount > 0 } }

        assertEquals(listOf("Central bank keeps policy unchanged", "Retail sales rise for a second month"), titles(fragment))
        assertEquals("Singapore", fragment.view!!.findViewById<TextView>(R.id.sectionFeedTitleText).text.toString())
        assertTrue(list.adapter is FeedAdapter)
        // The first page, asked with the reader's subscriber flag (a reader who is not logged in).
        assertTrue(support.requests().any { it.startsWith("/v2/feed/section/") && "section=singapore" in it && "page=1" in it && "subscribed=false" in it })
    }

    @Test
    fun endOfTheListAsksTheNextPageUntilTheServerHasNone() {
        // The first page says a second follows; the server's second page is its last.
        support = FeedTestSupport { request, body -> if ("page=1" in request.path!!) body.replace("\"next\":0", "\"next\":2") else body }
        // The rewrite changes "next":0 to "next":2 only in page 1's body, so the pagination of
        // page 2 still reports no next page.
        val fragment = openSingapore(support.start(tncAccepted = false))
        await { titles(fragment).takeIf { it.isNotEmpty() } }
        val adapter = fragment.rootView.feedAdapter
        // Records the start position of every insertion made after the first page is in, so only
        // the end-of-feed card should land here.
        val inserted = mutableListOf<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart }
        })

        // loadMore does nothing while the first page is still loading, so it is asked again until page 2 is in.
        await { fragment.viewModel.loadMore(); fragment.viewModel.sectionFeedData.pagination?.takeIf { it.current == 2 } }
        // Once the second page is in (no next page), the end of the list closes the feed.
        await { fragment.viewModel.loadMore(); adapter.feedDataList.lastOrNull()?.takeIf { it.type == CardType.END_OF_FEED } }

        // Pulls the page number out of every Singapore request and removes repeats, because
        // repeated loadMore calls may ask for a page more than once. The result must be exactly
        // page 1, then page 2.
        assertEquals(listOf("1", "2"), support.requests().filter { "section=singapore" in it }.map { Regex("page=(\\d+)").find(it)!!.groupValues[1] }.distinct())
        // The end-of-feed card reaches the list as a row inserted after the last one.
        assertEquals(listOf(adapter.itemCount - 1), inserted)
    }

    @Test
    fun sharingACardSharesItsArticlesLink() {
        val activity = support.start(tncAccepted = false)
        val fragment = openSingapore(activity)
        await { titles(fragment).takeIf { it.isNotEmpty() } }

        // (0, 0) is the first item of the first row, which holds the first article.
        fragment.rootView.feedAdapter.childClickListener!!.shareClicked(0, 0)

        // The share goes out as a chooser, and the actual share intent sits in its EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(fragment.viewModel.getCardItem(0, 0)!!.articleData!!.articleUrl, share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Central bank keeps policy unchanged", share.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndHidesThePlaceholder() {
        // Any request whose path contains section= gets "{", which is unterminated JSON, so the
        // load fails.
        support = FeedTestSupport { request, body -> if ("section=" in request.path!!) "{" else body }
        val fragment = openSingapore(support.start(tncAccepted = false))
        // Polls until the newest dialog is showing.
        val dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

        assertTrue(dialog.isShowing)
        assertEquals(View.GONE, fragment.view!!.findViewById<View>(R.id.shimmerSectionFeedView).visibility)
        // The failed load adds no rows to the adapter.
        assertEquals(0, fragment.rootView.feedAdapter.itemCount)
    }
}

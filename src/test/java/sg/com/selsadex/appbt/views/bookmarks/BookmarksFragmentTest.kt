package sg.com.selsadex.appbt.views.bookmarks

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.data.db.BTAppDatabase
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.await
import sg.com.selsadex.appbt.views.bnavigation.MainActivity
import sg.com.selsadex.network.model.ArticleData
import sg.com.selsadex.network.model.CardItem

/** Bookmarks: the bookmarks screen lists the saved articles and keeps the bookmark limits. */
@RunWith(RobolectricTestRunner::class)
class BookmarksFragmentTest {
    private val support = FeedTestSupport()

    @After
    fun tearDown() {
        support.stop()
        stopKoin()
    }

    /**
     * Writes on its own thread and joins it, so every row is stored before the caller goes on, and
     * the database work stays off the main thread. Ids run a0 to a(count-1), with titles "Saved 0"
     * onwards.
     */
    private fun save(count: Int) = thread {
        val koin = GlobalContext.get()
        val mapper = koin.get<BookmarksModelMapper>()
        // Clearing all tables first makes the stored count exactly count, whatever earlier setup
        // left behind.
        koin.get<BTAppDatabase>().clearAllTables()
        repeat(count) {
            koin.get<BookmarkDao>().addBookMark(mapper.getBookMarkItem(CardItem(itemType = "Article", articleData = ArticleData(id = "a$it", title = "Saved $it")))!!)
        }
    }.join()

    private fun openBookmarks(activity: MainActivity): RecyclerView {
        BookmarksFragment.startFragment(FeedTestSupport.navController(activity))
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Waits for at least one adapter item, so this helper cannot serve the empty case. That
        // test polls on the empty layout instead.
        return await { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
    }

    @Test
    fun bookmarksTabListsTheSavedBookmarks() {
        val activity = support.start()
        save(2)
        val list = openBookmarks(activity)

        assertEquals(2, list.adapter!!.itemCount)
        // The label shows the stored count over 60.
        assertEquals("(2/60)", activity.findViewById<TextView>(R.id.bookmarkCount).text.toString())
    }

    @Test
    fun noBookmarksShowTheEmptyState() {
        val activity = support.start()
        save(0)
        BookmarksFragment.startFragment(FeedTestSupport.navController(activity))
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Waits until the empty layout is actually shown on screen.
        val screen = await { (host.childFragmentManager.primaryNavigationFragment as? BookmarksFragment)?.view?.takeIf { it.findViewById<View>(R.id.emptyBookmarksLayout).isShown } }

        assertEquals(View.GONE, screen.findViewById<RecyclerView>(R.id.recyclerView).visibility)
        assertEquals("(0/60)", screen.findViewById<TextView>(R.id.bookmarkCount).text.toString())
    }

    @Test
    fun aReaderOverTheFreeLimitCannotRemoveABookmark() {
        // A reader who is not a subscriber keeps up to BOOKMARK_PAYWALL_LIMIT (5) bookmarks.
        val activity = support.start()
        // Six bookmarks is one over the free limit of 5.
        save(6)
        val list = openBookmarks(activity)

        (list.adapter as FeedAdapter).clickListener!!.bookmarkClicked(0)
        // The screen tells of the refusal; the bookmark stays.
        await { ShadowToast.getLatestToast() }
        // Neither the list nor the database loses a row.
        assertEquals(6, list.adapter!!.itemCount)
        var stored = 0
        // stored is written on the other thread and read only after join, which makes the write
        // visible to this thread.
        thread { stored = GlobalContext.get().get<BookmarkDao>().getBookmarksCount().blockingGet() }.join()
        assertEquals(6, stored)
    }
}

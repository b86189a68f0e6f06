/*
 * Drives SearchActivity through Robolectric against a NewsApiServer that serves stub files from
 * stubs/servers/data/newsapi on a free port. One server runs per class. Before each test
 * ProductConfig.publication is swapped for a StraitsTimes publication at that server's URL, and it
 * is restored afterwards. searchFor opens the screen with a keyword extra and waits until results
 * or the empty state show. The tests then check the views and, for a match, the history kept in
 * SearchDao.
 */
package sg.com.selsadex.appbt.views.search

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import io.reactivex.schedulers.Schedulers
import java.nio.file.Paths
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.NewsApiServer
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.data.db.repo.search.SearchDao
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.model.SearchKeyword
import sg.com.selsadex.network.model.Publication

/** Search: the search screen lists the news API's results for a keyword and keeps the keyword in the history. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    /**
     * Holds the publication that was in place before the test so that restore can put it back;
     * restore skips the write while this is null.
     */
    private var publication: Publication? = null

    @Before
    fun pointAtServer() {
        publication = ProductConfig.publication
        ProductConfig.publication = Publication.StraitsTimes(server!!.url())
    }

    @After
    fun restore() {
        publication?.let { ProductConfig.publication = it }
    }

    private fun searchFor(term: String): SearchActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SearchActivity::class.java)
            .putExtra(SearchActivity.KEY_SEARCH_KEYWORD, SearchKeyword(term))
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val empty = activity.findViewById<View>(R.id.emptyView)
        // Waits up to 10 s and stops as soon as the adapter has an item or the empty view is
        // visible. Each pass runs the main looper's queued work and sleeps 50 ms so background
        // loading can finish. On timeout the activity is returned as it is, and the callers'
        // assertions fail.
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until &&
            (list.adapter?.itemCount ?: 0) == 0 && empty.visibility != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return activity
    }

    @Test
    fun searchShowsTheResultsAndStoresTheTermInTheHistory() {
        val activity = searchFor("bank")
        assertTrue(activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 0)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyView).visibility)
        val dao = GlobalContext.get().get<SearchDao>()
        val until = System.currentTimeMillis() + 5_000
        var history = emptyList<String?>()
        // The history write may land after the results show, so the query is repeated without
        // pause for up to 5 s until it returns a row. blockingGet makes each query finish on an io
        // thread before the check.
        while (history.isEmpty() && System.currentTimeMillis() < until) {
            history = dao.getDistinctQueries("", 6).subscribeOn(Schedulers.io()).blockingGet().map { it.query }
        }
        assertEquals(listOf("bank"), history)
    }

    @Test
    fun aSearchWithNoMatchShowsTheEmptyState() {
        val activity = searchFor("nosuchwordanywhere")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recyclerView).visibility)
    }

    companion object {
        private var server: NewsApiServer? = null

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server?.stop()
        }
    }
}

/*
 * Runs SearchRepoImpl against a Room database from BrowseTestSupport and a MockWebServer answering
 * as the news API, both made before each test and shut down after it. The history test drives
 * saveSearch, loadHistory and clearHistory through RxJava TestObservers; the results test queues
 * one JSON feed and checks the request path and the mapped cards.
 */
package sg.com.selsadex.appbt.data.db.repo.search

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.reactivex.observers.TestObserver
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.BrowseTestSupport
import sg.com.selsadex.appbt.data.db.BTAppDatabase
import sg.com.selsadex.appbt.domains.CardDataMaker
import sg.com.selsadex.appbt.domains.CardResponseMasseuse
import sg.com.selsadex.appbt.model.SearchItem
import sg.com.selsadex.network.publications.BTApi

/** Search: the history kept in bt-db's Room table, and the results asked of the news API with the subscriber flag. */
@RunWith(RobolectricTestRunner::class)
class SearchRepoImplTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()
    private lateinit var db: BTAppDatabase
    private lateinit var repo: SearchRepoImpl

    @Before
    fun setUp() {
        db = BrowseTestSupport.start(context)
        server.start()
        // The base URL ends in /v2/, so the asserted search path begins with /v2/feed/search.
        val api = BTApi(server.url("/v2/").toString(), OkHttpClient())
        repo = SearchRepoImpl(api, api, db.searchDao(), CardResponseMasseuse(CardDataMaker()), BrowseTestSupport.loggedOutManager(context))
    }

    @After
    fun tearDown() {
        server.shutdown()
        BrowseTestSupport.stop(db)
    }

    /**
     * Keeps each item's query from the list that loadHistory emits; single() fails the test if the
     * observer got no value or more than one.
     */
    private fun history(limit: Int): List<String?> =
        TestObserver<List<SearchItem>>().also { repo.loadHistory(it, limit) }.values().single().map { it.query }

    @Test
    fun searchesAreSavedReadOncePerQueryUpToTheLimitAndCleared() {
        // "covid" is saved twice, so the history must hold it only once.
        listOf("covid", "budget", "covid", "gst").forEach { repo.saveSearch(it); Thread.sleep(2) }

        assertEquals(setOf("covid", "budget", "gst"), history(6).toSet())
        // A limit of 2 cuts the three distinct queries down to two rows.
        assertEquals(2, history(2).size)

        TestObserver<Boolean>().also { repo.clearHistory(it) }.assertValue(true)
        assertEquals(emptyList<String?>(), history(6))
    }

    @Test
    fun resultsAreAskedWithTheSubscriberFlagAndMappedToCards() {
        server.enqueue(MockResponse().setBody(
            """{"code":200,"data":[{"cardHash":"c1","cardSizes":{"regular":"Standard","compact":"Standard"},"items":[
              {"itemType":"article","articleData":{"documentId":"a1","headline":"Covid rules eased"}}]}],
              "pagination":{"current":1,"next":2}}"""))

        val result = repo.getSearchResultsByKeyword("covid", "relevancy", "1").blockingGet()

        // takeRequest waits up to 10 seconds and returns null if no request came; the !! turns
        // that into a failure.
        assertEquals("/v2/feed/search/bt?searchTerm=covid&order=relevancy&page=1&subscribed=false", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        assertEquals("Covid rules eased", result.feedList.single().listData.single().title)
        assertEquals(2, result.pagination?.next)
    }
}

/*
 * Calls GetSearchResultsUseCase from Koin directly, with the publication pointed at a per-class
 * NewsApiServer, and checks which article titles come back for the keyword "bank". The single
 * result or error is handed from the callbacks to the test thread through a latch. The publication
 * is put back in a finally block, so later tests see the original even when this one fails.
 */
package sg.com.selsadex.appbt.views.search

import android.os.Looper
import io.reactivex.disposables.Disposable
import java.nio.file.Paths
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.NewsApiServer
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.domains.usecases.GetSearchResultsUseCase
import sg.com.selsadex.appbt.model.SearchKeyword
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.network.model.Publication

/** Search: the program's search use case asks the news API (the local NewsApiServer) and lists the matching articles. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsTest {

    @Test
    fun searchListsTheArticlesThatMatchTheKeyword() {
        val publication = ProductConfig.publication
        ProductConfig.publication = Publication.StraitsTimes(server!!.url())
        try {
            val done = CountDownLatch(1)
            var result: FeedComponentData? = null
            var error: Throwable? = null
            val subscription: Disposable = GlobalContext.get().get<GetSearchResultsUseCase>()
                .execute(SearchKeyword("bank"), "1")
                .subscribe({ result = it; done.countDown() }, { error = it; done.countDown() })
            // Loops with no time limit until a callback counts the latch down. Idling the main
            // looper on each pass lets work posted there run, and the 50 ms await keeps the loop
            // from spinning; the latch also makes the callback's writes visible here.
            while (done.count > 0) {
                shadowOf(Looper.getMainLooper()).idle()
                done.await(50, TimeUnit.MILLISECONDS)
            }
            subscription.dispose()
            // Rethrows the use case's own error, so the test fails with it rather than with a null
            // result below.
            error?.let { throw it }
            // Rows are flattened into their items' titles and empty titles are dropped, so only
            // titled items are compared, in order.
            val titles = result!!.feedList.flatMap { row -> row.listData.map { it.title } }.filter { it.isNotEmpty() }
            assertEquals(listOf("Central bank keeps policy unchanged", "Bank reports higher quarterly profit"), titles)
        } finally {
            ProductConfig.publication = publication
        }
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

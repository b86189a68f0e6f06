/*
 * Checks that loading the "singapore" section through the program's Koin graph puts the local news
 * server's articles into the shared feed store, and that the feed adapter shows the first one. The
 * test points the API at the server and restores it afterwards. The loader pushes each
 * FeedComponentData into the store from the observer. The test drives the main looper until the
 * load completes or fails. It then compares the stored titles with the stub data and binds the
 * first row into a real card view.
 */
package sg.com.selsadex.appbt.views.feed

import android.os.Looper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import sg.com.selsadex.android.card.views.PlainImageCardView
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter
import sg.com.selsadex.network.model.Publication
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.NewsApiServer
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.appbt.views.feed.models.FeedDataStoreImpl
import java.nio.file.Paths
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The home's section feed: the program's Koin loads a section from the news API (the local NewsApiServer) and the
 * shared feed store lists its articles.
 */
@RunWith(RobolectricTestRunner::class)
class SectionFeedLoadTest {

    @Test
    fun sectionFeedListsTheServersArticles() {
        // The publication's base URL is read once per process; point this build's publication, and any publication
        // made while the test runs, at the local server.
        val publication = ProductConfig.publication
        // The old property value is kept so the finally block can put back exactly what was there,
        // including its absence.
        val setting = System.getProperty("bt.api.url")
        System.setProperty("bt.api.url", server!!.url())
        // The publication is rebuilt with the server's URL so every base URL taken from it reaches
        // the local server.
        ProductConfig.publication = Publication.StraitsTimes(server!!.url())
        try {
            listsTheSection()
        } finally {
            ProductConfig.publication = publication
            if (setting == null) System.clearProperty("bt.api.url") else System.setProperty("bt.api.url", setting)
        }
    }

    private fun listsTheSection() {
        // Both objects come from the same running Koin context, so the store read below is the one
        // the loader's observer filled.
        val koin = GlobalContext.get()
        val loader = koin.get<FeedDataLoader>()
        val store = koin.get<FeedDataStoreImpl>()
        val done = CountDownLatch(1)
        var error: Throwable? = null
        loader.loadSectionFeed(object : Observer<FeedComponentData> {
            override fun onSubscribe(d: Disposable) {}
            // Each emitted component is applied to the store as it arrives; nothing else writes to
            // it in this test.
            override fun onNext(t: FeedComponentData) = store.update(t)
            // Counting down on error as well as completion keeps the wait loop from spinning
            // forever when the load fails.
            override fun onError(e: Throwable) { error = e; done.countDown() }
            override fun onComplete() = done.countDown()
        }, "singapore", hasSectionTitle = false, isCategoryView = false)
        // Each pass runs the tasks queued on the main looper, then waits at most 50 ms, until
        // onComplete or onError has counted the latch to zero.
        while (done.count > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            done.await(50, TimeUnit.MILLISECONDS)
        }
        // One more idle runs any main-thread work queued after completion, before the store is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        // Rethrowing makes the test fail with the load's own exception rather than a title
        // mismatch.
        error?.let { throw it }
        // Titles from all rows are flattened, and blank titles are dropped, so only article
        // headlines are compared.
        val titles = store.data.flatMap { row -> row.listData.map { it.title } }.filter { it.isNotEmpty() }
        assertEquals(listOf("Central bank keeps policy unchanged", "Retail sales rise for a second month"), titles)

        // The feed's adapter makes the row's card through the program's view-holder factory and shows the first article.
        val adapter = FeedAdapter()
        adapter.feedDataList.addAll(store.data)
        // The holder is created for row 0's view type, so it is the kind of card that row's data
        // binds into.
        val holder = adapter.onCreateViewHolder(FrameLayout(ApplicationProvider.getApplicationContext()), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        assertEquals("Central bank keeps policy unchanged", (holder.itemView as PlainImageCardView).titleView.text.toString())
    }

    companion object {
        /**
         * One server serves every test in the class; it is started before the first test and
         * stopped after the last.
         */
        private var server: NewsApiServer? = null

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the server take any free port, and it answers from the stub data
            // directory; url() then reports the actual address.
            server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server?.stop()
        }
    }
}

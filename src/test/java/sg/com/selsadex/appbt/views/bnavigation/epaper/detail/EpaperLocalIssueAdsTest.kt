package sg.com.selsadex.appbt.views.bnavigation.epaper.detail

import android.os.Looper
import sg.com.selsadex.appbt.ProgramStart
import androidx.fragment.app.FragmentActivity
import java.nio.file.Paths
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.NewsApiServer
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.models.PageDownload

/**
 * The e-paper reader's model over the local news server's issue, wired as EpaperDetailActivity wires it: the issue's
 * classified and interactive files are downloaded; a classified search finds the issue's ad and page A1 shows its
 * interactive ad.
 */
@RunWith(RobolectricTestRunner::class)
class EpaperLocalIssueAdsTest {
    @Before
    fun setUp() {
        System.setProperty("bt.newsapi.url", server!!.url())
        // The app's external files (.../Android/data/<package>/files) name the data directory (/data): the downloader
        // checks their space as internal.
        ProgramStart.giveDeviceStorage()
    }

    @After
    fun tearDown() {
        System.clearProperty("bt.newsapi.url")
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theLocalIssuesClassifiedSearchAndInteractiveAdsFindTheirAd() {
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = GlobalContext.get().get<DetailViewModel> { parametersOf("bt", "2024-05-06") }
        val completed = mutableListOf<String>()
        viewModel.registerPageDownloadListener(object : OnPdfDownloadListener<PageDownload> {
            override fun onCanceled(arg: PageDownload) {}
            override fun onError(arg: PageDownload, ex: Throwable) {}
            override fun onProgressChanged(arg: PageDownload, currentByte: Long, totalByte: Long) {}
            override fun onStatusChanged(arg: PageDownload, status: Status) {
                if (status == Status.COMPLETED) {
                    completed += arg.filename
                    viewModel.downloadComplete(arg)
                }
            }
        })
        var state: DetailState? = null
        viewModel.observeDetailState(owner) {
            state = it
            if (it is DetailState.LoadedPaper) {
                viewModel.loaded(it.paper)
                viewModel.updateSearchPub(it.paper)
            }
        }
        waitFor("the classified and interactive files") { completed.containsAll(listOf("classified.xml", "bt-2024-05-06.zip")) }

        viewModel.processSearchQuery("mrt")
        waitFor("the search") { state is DetailState.ShowSearch }
        val found = (state as DetailState.ShowSearch).results.single().list.single()
        assertEquals("201", found.adNum)
        assertEquals("A1", found.pdfFileName)

        var ads: PageAction.DisplayInteractiveAds? = null
        viewModel.observePageAction(owner, { if (it is PageAction.DisplayInteractiveAds) ads = it }, "A1")
        waitFor("page A1's interactive ads") {
            viewModel.loadPage("A1")
            ads?.interactiveAds?.isNotEmpty() == true
        }
        assertEquals("a1-ad.gif", ads!!.interactiveAds.single().gifFile().name)
        assertEquals(true, ads!!.interactiveAds.single().gifFile().isFile)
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

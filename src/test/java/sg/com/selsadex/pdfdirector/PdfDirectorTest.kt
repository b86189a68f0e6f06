/*
 * Exercises PdfDirector against a mock news API whose base URL comes from a system property.
 * loadCovers and loadPagesFromRemote are called for BusinessTimes, and the test checks how the
 * replies are mapped into cover and paper models. The director is built with an API key and an
 * extra OkHttp interceptor, and the recorded request shows that both headers reach the server. The
 * downloads attached to the mapped models start out IDLE.
 */
package sg.com.selsadex.pdfdirector

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.main.PdfDirector

@RunWith(RobolectricTestRunner::class)
class PdfDirectorTest {
    private val server = MockWebServer()
    /**
     * Adds a bearer Authorization header to every request, showing that the interceptor passed to
     * PdfDirector is applied.
     */
    private val auth = Interceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer t").build()) }

    @Before
    fun setUp() {
        server.start()
        // Set before PdfDirector is built so that the news API requests go to the mock server
        // under /v2/.
        System.setProperty("bt.newsapi.url", server.url("/v2/").toString())
        stopKoin()
        startKoin { androidContext(ApplicationProvider.getApplicationContext<Application>()) }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("bt.newsapi.url")
        server.shutdown()
    }

    private val covers = """{"status":200,"data":[{"pub":"bt","latest":{"date":"2026-12-14","pageName":"A1",
        "coverImage":{"filename":"a1.jpg","url":"https://files/a1.jpg","checksum":"abc"}},
        "history":[{"sectionName":"Last week","pdfs":[{"date":"2026-12-07","pageName":"A1"}]}]}]}"""

    @Test
    fun coversComeFirstFromTheCacheRequestThenFromTheServer() {
        // loadCovers emits twice, from two requests, so one reply is queued for each.
        server.enqueue(MockResponse().setBody(covers))
        server.enqueue(MockResponse().setBody(covers))

        val emissions = PdfDirector("key-1", auth).loadCovers(Publication.BusinessTimes()).toList().blockingGet()

        assertEquals(2, emissions.size)
        // Only the second emission is inspected; it holds a single cover for the bt publication.
        val cover = emissions[1].single()
        assertEquals("bt", cover.publication)
        assertEquals("2026-12-14", cover.latestCover?.date)
        assertEquals(Status.IDLE, cover.latestCover?.download?.status)
        // History sections become pastCovers, each listing the dates of its PDFs.
        assertEquals(listOf("2026-12-07"), cover.pastCovers.single().covers.map { it.date })
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // The API key goes out as x-api-key alongside the interceptor's Authorization header.
        assertEquals("key-1", request.getHeader("x-api-key"))
        assertEquals("Bearer t", request.getHeader("Authorization"))
    }

    @Test
    fun issuePagesAreMappedWithTheirStoredDownloads() {
        server.enqueue(MockResponse().setBody("""{"status":200,"data":[{"date":"2026-12-14","classifiedXml":{"filename":"c.zip","url":"https://files/c.zip"},
            "pdfs":[{"displayName":"Front","name":"front","epaper":[{"pageName":"A1","pageSha256":{"filename":"A1.pdf","url":"https://files/A1.pdf"}}]}]}]}"""))

        val papers = PdfDirector("key-1", auth).loadPagesFromRemote(Publication.BusinessTimes(), "2026-12-14").blockingGet()

        val paper = papers.single()
        assertEquals("bt", paper.publication)
        // The issue's classifiedXml becomes the paper's classifiedXmlData and keeps its filename.
        assertEquals("c.zip", paper.classifiedXmlData?.filename)
        val page = paper.listSection.single().listPdf.single()
        // Each epaper page's pageSha256 file fills pageData. With nothing stored for it, the
        // download status is IDLE.
        assertEquals("A1.pdf", page.pageData?.filename)
        assertEquals(Status.IDLE, page.pageData?.download?.status)
        // The issue path is built under the base URL from the publication code and the requested
        // date.
        assertEquals("/v2/epaper/issue/bt/2026-12-14", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
    }
}

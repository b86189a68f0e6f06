/*
 * Opens PdfResultViewPagerActivity with its inputs placed in STAppSession under the
 * intent_fuse_search_results, intent_fuse_pdf_list and intent_coordinate_list keys. The first test
 * checks the result-count text and that the pager holds one page per result page. The second test
 * serves PDFs slowly from a MockWebServer and waits until the loading indicator is GONE, which
 * shows that the finished download opened the visible page.
 */
package com.selsadex.straitstimes.pdf.views

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.pdfdownload_st.download.PdfDetailPage
import com.selsadex.straitstimes.R
import com.selsadex.straitstimes.pdf.classifeddb.AdCoordinate
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.ProgramStart
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PdfResultViewPagerActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Started when the test instance is built, so each test has its own server, which tearDown
     * shuts down.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    private fun ad(file: String) = AdCoordinate().apply { pdfFileName = file }

    /**
     * The URL points at the mock server and the file name is the page name plus .pdf.
     */
    private fun page(name: String) = PdfDetailPage().apply {
        section = "Classifieds"; title = name; pdfFileName = "$name.pdf"; pdfUrl = server.url("/pdf/$name.pdf").toString()
    }

    @Test
    fun searchResultsShowTheirCountAndOnePagePerResultPage() {
        val session = STAppSession.getInstance(app)
        // Two result pages, three pages in the full list and three ad coordinates (C1 twice, C4
        // once).
        session.cacheValue("intent_fuse_search_results", listOf(page("C1"), page("C4")))
        session.cacheValue("intent_fuse_pdf_list", listOf(page("A1"), page("C1"), page("C4")))
        session.cacheValue("intent_coordinate_list", listOf(ad("C1.pdf"), ad("C1.pdf"), ad("C4.pdf")))

        val activity = Robolectric.buildActivity(PdfResultViewPagerActivity::class.java).setup().get()

        // The count of 3 matches the three coordinates, while the pager's 2 matches the two result
        // pages.
        assertEquals("Found 3 matching results.", activity.findViewById<TextView>(R.id.text_search_count).text.toString())
        assertEquals(2, activity.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
    }

    @Test
    fun theShownPageOpensWhenItsDownloadEnds() {
        ProgramStart.giveDeviceStorage()
        // Slower than the page's own load 500 ms after it shows, so only the download's callback opens it.
        server.dispatcher = object : Dispatcher() {
            // Every request gets a %PDF body after a real 1 second delay.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("%PDF").setBodyDelay(1, TimeUnit.SECONDS)
        }
        val session = STAppSession.getInstance(app)
        session.cacheValue("intent_fuse_search_results", listOf(page("D1")))
        session.cacheValue("intent_fuse_pdf_list", listOf(page("D1")))
        session.cacheValue("intent_coordinate_list", listOf(ad("D1.pdf")))

        val activity = Robolectric.buildActivity(PdfResultViewPagerActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        // findViewById may return null here, hence View?; each round advances looper time by 200
        // ms while the server's delay passes in real time.
        while (System.currentTimeMillis() < end && activity.findViewById<View?>(R.id.pdfloadingIndicator)?.visibility != View.GONE) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pdfloadingIndicator).visibility)
    }
}

package com.selsadex.straitstimes.pdf.views

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.pdfdownload_st.download.PdfDetailPage
import com.selsadex.straitstimes.R
import com.selsadex.straitstimes.pdf.classifeddb.AdCoordinate
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PdfResultViewPagerActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    private fun ad(file: String) = AdCoordinate().apply { pdfFileName = file }

    private fun page(name: String) = PdfDetailPage().apply {
        section = "Classifieds"; title = name; pdfFileName = "$name.pdf"; pdfUrl = server.url("/pdf/$name.pdf").toString()
    }

    @Test
    fun searchResultsShowTheirCountAndOnePagePerResultPage() {
        val session = STAppSession.getInstance(app)
        session.cacheValue("intent_fuse_search_results", listOf(page("C1"), page("C4")))
        session.cacheValue("intent_fuse_pdf_list", listOf(page("A1"), page("C1"), page("C4")))
        session.cacheValue("intent_coordinate_list", listOf(ad("C1.pdf"), ad("C1.pdf"), ad("C4.pdf")))

        val activity = Robolectric.buildActivity(PdfResultViewPagerActivity::class.java).setup().get()

        assertEquals("Found 3 matching results.", activity.findViewById<TextView>(R.id.text_search_count).text.toString())
        assertEquals(2, activity.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
    }
}

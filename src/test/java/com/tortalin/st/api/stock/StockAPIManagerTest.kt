/*
 * Checks that StockAPIManager builds its market widget data from four feeds served by a
 * MockWebServer. The dispatcher answers each feed by its URL path. setUp starts the server and
 * then hands it to TortalinTestSupport. The test calls loadStock with an observer that records
 * event names, and waits for isDataReady. It then checks the JSON list, both caret-separated index
 * files and the values scraped from the HTML page.
 */
package com.tortalin.st.api.stock

import androidx.test.core.app.ApplicationProvider
import com.tortalin.android.event.Event
import com.tortalin.st.TortalinTestSupport
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Observer

@RunWith(RobolectricTestRunner::class)
class StockAPIManagerTest {
    /**
     * JUnit 4 creates a new test-class instance for each test, so every test gets its own server.
     */
    private val server = MockWebServer()

    @Before fun setUp() {
        // Responses are chosen by path rather than by queue order, so the four feeds may be
        // fetched in any order or at the same time; any other path gets 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.requestUrl!!.encodedPath) {
                "/active_stocks" -> MockResponse().setBody("""{"counter":[{"position":"1","code":"D05","name":"DBS","last_done":"33.10",
                    "change":"-0.20","perc_change":"-0.6","volume":"1200"}]}""")
                "/mnt/interface/stocks/live_rindex.txt" -> MockResponse().setBody("STI^3400.1^+5.2\nHang Seng^17000.5^-20.1\nbroken line\n")
                "/mnt/interface/stocks/live_usindex.txt" -> MockResponse().setBody("Dow Jones^38000.2^+100.3\n")
                "/mnt/html/liveBTOSTindex.html" -> MockResponse().setBody("""<table><tr><td><div class="t">14 Dec 2026 5:00pm</div></td>
                    <td><span class="i">3,456.78</span> <img src="arrowDown.gif"/><span class="d">12.34</span></td></tr></table>""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // The helper is given the running server; its return value is not needed here.
        TortalinTestSupport.start(server)
    }

    @After fun tearDown() = server.shutdown()

    @Test
    fun fourFeedsFillTheMarketWidget() {
        val manager = StockAPIManager.getInstance(ApplicationProvider.getApplicationContext())
        // Nothing is loaded until loadStock is called, so the flag starts out false.
        assertFalse(manager.isDataReady)
        val events = mutableListOf<String>()
        // Every notification is an Event; only its name is kept, so the test can check which load
        // finished last.
        manager.loadStock(Observer { _, data -> events.add((data as Event).name) })
        TortalinTestSupport.await { manager.isDataReady }

        assertEquals("loadStock", events.last())
        assertEquals("DBS", manager.top20Stocks[0].name)
        assertEquals("-0.20", manager.top20Stocks[0].change)
        // STI comes from the HTML page; "Hang Seng" is shown as HSI; short lines are dropped
        assertEquals(listOf("HSI"), manager.regionalStocks.map { it.name })
        assertEquals("Dow Jones", manager.usStocks[0].name)
        // The index is kept as the page's text, comma included, not parsed into a number.
        assertEquals("3,456.78", manager.stiStock.index)
        // The page shows 12.34 next to arrowDown.gif, and the expected delta is -12.34, so the
        // down arrow supplies the minus sign.
        assertEquals("-12.34", manager.stiStock.delta)
    }
}

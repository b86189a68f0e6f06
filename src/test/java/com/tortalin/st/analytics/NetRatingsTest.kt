/*
 * Exercises NetRatings hits against a mock server. The first test sends two titles and matches the
 * recorded requests by their "si" parameter, checking the path and the "cg" group. The second test
 * shuts the server down so that a hit fails and lands in the private offline queue. It then saves
 * and restores NetRatings with a fresh server listening on the same port and expects the queued
 * hit to be replayed.
 */
package com.tortalin.st.analytics

import androidx.test.core.app.ApplicationProvider
import com.tortalin.st.TortalinTestSupport
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NetRatingsTest {
    private val server = MockWebServer()

    @Before fun setUp() {
        server.start()
        TortalinTestSupport.start(server)
    }

    @After fun tearDown() = server.shutdown()

    @Test
    fun printAndBreakingHitsGoToTheirGroupsAtTheMeasurementHost() {
        val ratings = NetRatings.getInstance(ApplicationProvider.getApplicationContext())
        // One empty reply for each of the two hits.
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())
        ratings.submitTitle("PRINT_home", "p")
        ratings.submitTitle("BREAK_home", "l")
        // The hits are keyed by their "si" title, so the test does not depend on their order of
        // arrival.
        val hits = listOf(server.takeRequest(5, TimeUnit.SECONDS)!!, server.takeRequest(5, TimeUnit.SECONDS)!!)
            .associate { it.requestUrl!!.queryParameter("si") to it.requestUrl!! }
        assertEquals("/priv-bin/m", hits["PRINT_home"]!!.encodedPath)
        assertEquals("ST-PRINT-ANDROID-FEED", hits["PRINT_home"]!!.queryParameter("cg"))
        // The group follows the second argument: "p" gives the PRINT feed and "l" gives the BREAK
        // feed, as "OFFLINE_title" with "p" confirms below.
        assertEquals("ST-BREAK-ANDROID-FEED", hits["BREAK_home"]!!.queryParameter("cg"))
    }

    @Test
    fun hitsMadeWhileTheNetworkIsDownAreSavedAndReplayed() {
        val ratings = NetRatings.getInstance(ApplicationProvider.getApplicationContext())
        // The port is kept so the replacement server can listen at the same address the app was
        // given.
        val port = server.port
        server.shutdown()
        ratings.submitTitle("OFFLINE_title", "p")
        val queue = NetRatings::class.java.getDeclaredField("mOfflinePosts").apply { isAccessible = true }
        // The hit fails asynchronously, so the test waits until the private offline queue holds
        // exactly one entry.
        TortalinTestSupport.await { (queue.get(ratings) as List<*>).size == 1 }
        // save persists the queue, and restore is what sends the saved hits again.
        ratings.save()

        val again = MockWebServer()
        again.start(port)
        try {
            again.enqueue(MockResponse())
            ratings.restore()
            val replay = again.takeRequest(5, TimeUnit.SECONDS)!!
            assertEquals("OFFLINE_title", replay.requestUrl!!.queryParameter("si"))
            assertEquals("ST-PRINT-ANDROID-FEED", replay.requestUrl!!.queryParameter("cg"))
        } finally {
            again.shutdown()
        }
    }
}

/*
 * Checks that keywords and quiet-time settings are kept by the push server, not only in memory.
 * The test starts a TortalinServer and adds two keywords, waiting until both callbacks have run.
 * It then sets quiet time through the shared PushManager. Finally, a separately constructed
 * PushManager reads everything back with updateStatus.
 */
package com.tortalin.st.push

import androidx.test.core.app.ApplicationProvider
import com.tortalin.st.TortalinTestSupport
import com.tortalin.st.push.keyword.Keyword
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.TortalinServer
import java.util.Observer

@RunWith(RobolectricTestRunner::class)
class PushManagerTest {
    /**
     * The server is stopped after each test, so the next one starts clean.
     */
    @After fun tearDown() = TortalinServer.stop()

    @Test
    fun keywordsAndQuietTimeAreKeptByThePushServer() {
        TortalinTestSupport.start(TortalinServer.start(0))
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        var added = 0
        // Each add reports through its Observer; the counter reaching 2 means both adds completed.
        Keyword("markets", true).add(context, Observer { _, _ -> added++ })
        Keyword("weather", true).add(context, Observer { _, _ -> added++ })
        TortalinTestSupport.await { added == 2 }
        val push = PushManager.getInstance(context)
        push.enableQuietTime(true)
        push.setStartTime("22:00")
        push.setEndTime("07:00")
        // These setters take no completion callback, so a fixed pause gives their updates time to
        // reach the server.
        Thread.sleep(500)

        // A new instance starts with none of the singleton's in-memory state, so the values below
        // must come from the server.
        val fresh = PushManager(context)
        var updated = false
        fresh.updateStatus { updated = true }
        TortalinTestSupport.await { updated }
        // The keywords come back in the order they were added.
        assertEquals(listOf("markets", "weather"), fresh.keywords.map { it.keyword })
        assertTrue(fresh.quietTimeEnabled)
        assertEquals("22:00", fresh.startTime)
        assertEquals("07:00", fresh.endTime)
    }
}

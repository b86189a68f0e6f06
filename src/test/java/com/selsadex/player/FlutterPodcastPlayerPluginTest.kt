package com.selsadex.player

import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import io.flutter.embedding.engine.FlutterEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FlutterPodcastPlayerPluginTest {

    private fun FlutterEngine.call(method: String, args: Map<String, Any?>): MainActivityTest.Reply {
        val reply = MainActivityTest.Reply()
        dartExecutor.sendFromDart(FlutterPodcastPlayerPlugin.CHANNEL, method, args, reply)
        val deadline = System.currentTimeMillis() + 10_000
        while (reply.replies == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(1, reply.replies)
        return reply
    }

    @Test
    fun libraryStoresQueuesAndRemoves() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        val episode = mapOf("podcastId" to "ep-1", "title" to "Morning brief", "duration" to 125.9, "createdDate" to 5L)

        assertEquals(true, engine.call("upsert", mapOf("podcast" to episode, "queued" to true)).value)
        assertEquals(true, engine.call("isQueued", mapOf("podcastId" to "ep-1")).value)
        val queued = engine.call("getQueued", emptyMap()).value as List<*>
        val first = queued.single() as Map<*, *>
        assertEquals("Morning brief", first["title"])
        assertEquals(125, first["duration"])

        // An update keeps stored fields it is not given and marks the episode recently played.
        engine.call("upsert", mapOf("podcast" to mapOf("podcastId" to "ep-1", "title" to "Evening brief"), "recent" to true))
        val recent = engine.call("getRecent", emptyMap()).value as List<*>
        val updated = recent.single() as Map<*, *>
        assertEquals("Evening brief", updated["title"])
        assertEquals(true, updated["isQueued"])
        assertTrue((updated["updatedTime"] as String).endsWith("Z"))

        assertEquals(true, engine.call("removeFromQueue", mapOf("podcastId" to "ep-1")).value)
        assertEquals(false, engine.call("isQueued", mapOf("podcastId" to "ep-1")).value)
        assertEquals(false, engine.call("removeDownload", mapOf("podcastId" to "unknown")).value)
    }
}

/*
 * Calls the push plugin's method channel on a host activity while one local push server, shared by
 * every test in the class, stands in for the topics API. The test checks that turning on
 * auto-download for bt also reports it as on for st.
 */
package com.selsadex.flutter.flutter_narada

import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import io.flutter.embedding.engine.FlutterEngine
import java.nio.file.Paths
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import servers.NewsApiServer

/** The push plugin's auto-download switches over the push that BTApplication starts, against the local push topics API. */
@RunWith(RobolectricTestRunner::class)
class NaradaAutoDownloadTest {
    /**
     * Each call pumps the main looper every 10 ms until the reply arrives or 10 seconds pass, and
     * returns the reply even if none came.
     */
    private fun FlutterEngine.call(method: String, args: Any? = null) = MainActivityTest.Reply().also {
        dartExecutor.sendFromDart("flutter_narada/methods", method, args, it)
        val deadline = System.currentTimeMillis() + 10_000
        while (it.replies == 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun oneMainPapersAutoDownloadIsTheSharedTopicOfAll() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        // getTopics is sent, and its reply awaited, before any auto-download state is read. Its
        // reply is not checked.
        engine.call("getTopics")
        val enabled = { engine.call("isAutoDownloadEnabled", mapOf("pub" to "st")).value }
        // Before anything is enabled, st reports auto-download off.
        assertEquals(false, enabled())

        // A null code means enabling bt was answered without an error.
        assertEquals(null, engine.call("enableAutoDownload", mapOf("pub" to "bt", "enabled" to true)).code)
        val deadline = System.currentTimeMillis() + 10_000
        // Each enabled() call pumps the looper itself, so this loop only spaces the checks 20 ms
        // apart until st reports true or 10 seconds pass.
        while (enabled() != true && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(true, enabled())
    }

    companion object {
        private var server: NewsApiServer? = null

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Starts one server for the whole class on a free port and publishes its URL and key
            // as system properties before any test builds the activity.
            server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi")).also {
                System.setProperty("narada.push.url", it.url())
                System.setProperty("narada.push.key", "local")
            }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server?.stop()
            // The properties are cleared so later test classes do not reach a server that has
            // already stopped.
            System.clearProperty("narada.push.url")
            System.clearProperty("narada.push.key")
        }
    }
}

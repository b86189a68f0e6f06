/*
 * Drives the epaper plugin's host channel against a local NewsApiServer. The test checks that
 * configure rejects an incomplete map and then stores the base URL, and that initialize stores the
 * token and reports the publication. It then calls the issue-store methods, which need the Koin
 * modules loaded again first.
 */
package com.selsadex.epaper

import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import io.flutter.embedding.engine.FlutterEngine
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import servers.NewsApiServer
import unnamed.EpaperKoinModule
import unnamed.IssueManager
import unnamed.PaperBoyModules

@RunWith(RobolectricTestRunner::class)
class EpaperPluginTest {
    /**
     * Created once per test instance, on a free port, and stopped in tearDown after IssueManager
     * is reset.
     */
    private val server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))

    @After
    fun tearDown() {
        IssueManager.resetInstance()
        server.stop()
    }

    /** Sends a call as the Dart side does and waits for the reply. */
    private fun FlutterEngine.call(method: String, args: Any? = null): MainActivityTest.Reply {
        val reply = MainActivityTest.Reply()
        // All calls go over the plugin's main channel, and the wait is the same 10-second looper
        // pump as in the view test.
        dartExecutor.sendFromDart("com.selsadex.epaper", method, args, reply)
        val until = System.currentTimeMillis() + 10_000
        while (reply.replies == 0 && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return reply
    }

    @Test
    fun hostChannelConfiguresAndListsTheIssues() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = activity.flutterEngine!!
        val config = mapOf(
            "epaperBaseUrl" to server.url(), "xmlDecryptionKey" to "x", "pdfDecryptionKey" to "p",
            "newshubServiceApiKey" to "key",
        )
        // Subtracting the key builds a map without pdfDecryptionKey, and configure answers that
        // with the error code INVALID_CONFIG.
        assertEquals("INVALID_CONFIG", engine.call("configure", config - "pdfDecryptionKey").code)
        // The full map gets exactly one reply, and after it the plugin exposes the server URL as
        // its baseUrl.
        assertEquals(1, engine.call("configure", config).replies)
        assertEquals(server.url(), EpaperPlugin.baseUrl)

        val started = engine.call("initialize", mapOf("publicationId" to "bt", "authToken" to "jwt", "isPremiumUser" to false))
        // The reply echoes the publicationId that was passed in, bt, together with success.
        assertEquals(mapOf("success" to true, "publicationId" to "bt"), started.value)
        assertEquals("jwt", EpaperPlugin.authToken)
        // The plugin loads its Koin modules once a process; an earlier test's Application may have replaced that container.
        loadKoinModules(listOf(PaperBoyModules.dataModule, EpaperKoinModule.createEpaperModule(activity)))
        // Issues an earlier download left in the reader's store are removed through the channel.
        assertEquals(true, (engine.call("deleteAllDownloadedIssues").value as Map<*, *>)["success"])
        // After deleteAllDownloadedIssues, the list of downloaded issues is empty.
        assertEquals(emptyList<Any>(), engine.call("getDownloadedIssues").value)
        // isIssueDownloaded takes the issue id as a bare string, not a map, and answers false for
        // an id that is not stored.
        assertEquals(false, engine.call("isIssueDownloaded", "a9cc3d70").value)
        // A map without the key that deleteIssue expects is answered with the error code
        // INVALID_ARGS.
        assertEquals("INVALID_ARGS", engine.call("deleteIssue", mapOf("other" to 1)).code)
    }
}

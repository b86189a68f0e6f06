/*
 * Robolectric tests that start the host MainActivity and drive the epaper plugin over its Flutter
 * method channel against a local NewsApiServer. Each test sends configure before initialize, then
 * loads the plugin's Koin modules again before it creates the platform view or takes the view
 * model, because both come from Koin. One test composes the plugin's view type and talks to it
 * over the per-view channel. The other fetches the publication's archive through the view model
 * and checks the cover tiles. Each test instance gets its own server, and tearDown stops it after
 * resetting IssueManager.
 */
package com.selsadex.epaper

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import io.flutter.embedding.engine.FlutterEngine
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import servers.NewsApiServer
import org.koin.core.context.loadKoinModules
import unnamed.EpaperKoinModule
import unnamed.IssueManager
import unnamed.PaperBoyModules
import com.selsadex.epaper.viewmodel.FlutterEpaperViewModel
import sg.com.selsadex.platform.android.epaper.data.Publication

@RunWith(RobolectricTestRunner::class)
class EpaperPlatformViewTest {
    /**
     * Port 0 lets the server take any free port, and url() reports the port it took. JUnit builds
     * a new instance for each test method, so every test gets a fresh server.
     */
    private val server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))

    @After
    fun tearDown() {
        // Resets the IssueManager singleton so the next test does not start with issues this test
        // left in it.
        IssueManager.resetInstance()
        server.stop()
    }

    /**
     * Sends the call as the Dart side would, then idles the main looper every 10 ms until a reply
     * arrives or 10 seconds pass. On timeout it returns the empty reply without failing, so
     * callers must check replies, value or code themselves.
     */
    private fun FlutterEngine.call(channel: String, method: String, args: Any? = null): MainActivityTest.Reply {
        val reply = MainActivityTest.Reply()
        dartExecutor.sendFromDart(channel, method, args, reply)
        val until = System.currentTimeMillis() + 10_000
        while (reply.replies == 0 && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return reply
    }

    @Test
    fun thePluginsViewTypeShowsTheEpaperScreenAndAnswersItsChannel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = activity.flutterEngine!!
        engine.call("com.selsadex.epaper", "configure", mapOf(
            "epaperBaseUrl" to server.url(), "xmlDecryptionKey" to "x", "pdfDecryptionKey" to "p",
            "newshubServiceApiKey" to "key",
        ))
        // configure must come first, since initialize uses the base URL and keys that configure
        // stored.
        engine.call("com.selsadex.epaper", "initialize", mapOf("publicationId" to "st", "authToken" to "jwt", "isPremiumUser" to false))

        // The plugin loads its Koin modules once a process; an earlier test's Application may have
        // replaced that container, so they are loaded again here as the process's first start does.
        loadKoinModules(listOf(PaperBoyModules.dataModule, EpaperKoinModule.createEpaperModule(activity)))
        // Asks the registry for the plugin's view type with view id 1 and no creation arguments.
        val view = engine.platformViewRegistry.create(activity, "com.selsadex.epaper/view", 1, null)
        assertTrue(view.view is ComposeView)
        // The view has to be attached to a window before idling the looper, or the Compose content
        // is never laid out and the child count stays at zero.
        activity.addContentView(view.view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        ShadowLooper.idleMainLooper()
        // The screen is composed: its top bar is in the view tree.
        assertTrue((view.view as ViewGroup).childCount > 0)

        // toggleCalendar goes over the view's own channel rather than the plugin's, and a single
        // reply shows the view answered it.
        assertEquals(1, engine.call("com.selsadex.epaperView", "toggleCalendar").replies)
        engine.call("com.selsadex.epaperView", "hideView")
        // hideView makes the view INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, view.view.visibility)
        view.dispose()
    }

    @Test
    fun theNativeViewListsTheCoversOfThePluginsPublication() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = activity.flutterEngine!!
        engine.call("com.selsadex.epaper", "configure", mapOf(
            "epaperBaseUrl" to server.url(), "xmlDecryptionKey" to "x", "pdfDecryptionKey" to "p",
            "newshubServiceApiKey" to "key",
        ))
        // initialize is called here without a publicationId, yet the reply names st, so "st" is
        // what this host falls back to.
        assertEquals("st", (engine.call("com.selsadex.epaper", "initialize", mapOf("authToken" to "jwt")).value as Map<*, *>)["publicationId"])

        loadKoinModules(listOf(PaperBoyModules.dataModule, EpaperKoinModule.createEpaperModule(activity)))
        // The view's model, as the view takes it from Koin, asks the archive of the screen's publication.
        val viewModel = org.koin.core.context.GlobalContext.get().get<FlutterEpaperViewModel>()
        // The archive fetch runs asynchronously, so the loop below pumps the main looper for up to
        // 10 seconds until dates arrive.
        viewModel.extendedFetchArchives(Publication.STRAITS_TIMES)
        val until = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.archiveDates.isEmpty() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // Pinning the format and Locale.ENGLISH keeps the expected strings the same on any
        // machine.
        val day = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH)
        // The stub archive yields two dates, and they come back newest first.
        assertEquals(listOf("2024-05-08", "2024-05-07"), viewModel.state.value.archiveDates.map(day::format))
        // The newest date's tile points at the cover file the stub server serves for that day.
        assertTrue(viewModel.state.value.tiles.getValue(viewModel.state.value.archiveDates[0]).imageUri!!.endsWith("files/st-2024-05-08-A1.txt"))
    }
}

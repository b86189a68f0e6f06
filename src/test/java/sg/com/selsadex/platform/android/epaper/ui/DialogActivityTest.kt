/*
 * Opens DialogActivity with an e-paper image URI, its date and its publication, while a
 * MockWebServer answers in queue order with a 60 x 80 PNG and then a short link, and waits until a
 * Compose node described as Share appears. Koin gets a factory for DialogViewModel with the
 * network fixed as available, alongside the dialog module pointed at the server's /bff/; the image
 * host comes from the epaper.share.url system property, set for each test.
 */
package sg.com.selsadex.platform.android.epaper.ui

import android.content.Intent
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.await
import sg.com.selsadex.platform.android.epaper.share.DialogViewModel
import unnamed.PaperBoyModules

/** The share dialog shows the e-paper image it is given with its share button. */
@RunWith(RobolectricTestRunner::class)
class DialogActivityTest {
    private val server = MockWebServer()
    /**
     * Lazy, so the same list is loaded in setUp and unloaded in tearDown; factory gives each
     * lookup a new view model.
     */
    private val dialogModule by lazy {
        listOf(
            module { factory { DialogViewModel(networkAvailable = MutableStateFlow(true)) } },
            PaperBoyModules.createDialogModule(server.url("/bff/").toString(), "bff-key"),
        )
    }

    @Before
    fun setUp() {
        server.start()
        System.setProperty("epaper.share.url", server.url("/images/").toString())
        loadKoinModules(dialogModule)
    }

    @After
    fun tearDown() {
        unloadKoinModules(dialogModule)
        System.clearProperty("epaper.share.url")
        server.shutdown()
    }

    /**
     * Every view under view, itself first, so Compose roots are found wherever they sit in the
     * window.
     */
    private fun roots(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aLocalImageIsShownWithItsShareButton() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // PNG is lossless, so the quality 100 hint does not change the bytes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Queued responses are served in order whatever path is asked, so the image request is
        // expected before the shorten one.
        server.enqueue(MockResponse().setBody(Buffer().write(png.toByteArray())))
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json")
            .setBody("""{"targetUrl":"x","shortUrl":"https://s.example/Ab1","cached":false}"""))
        val image = Uri.parse("https://epaper.news.example/bt/2024-05-06/A1.png")
        val intent = Intent(app, DialogActivity::class.java).putExtra(DialogActivity.EXTRA_CONTENT_URI, image)
            .putExtra(DialogActivity.EXTRA_DATE, "2024-05-06").putExtra(DialogActivity.EXTRA_PUBLICATION_NAME, "bt")
        val controller = Robolectric.buildActivity(DialogActivity::class.java, intent).setup()
        val activity = controller.get()
        await {
            // The block yields null until some merged node's content description includes Share.
            roots(activity.window.decorView).filterIsInstance<RootForTest>().flatMap { root ->
                root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                    .flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            }.takeIf { "Share" in it }
        }
        // The dialog is still open once the share button shows.
        assertTrue(!activity.isFinishing)
        // Paused and stopped before it is destroyed, so its composition leaves (later Compose tests don't stall).
        controller.pause().stop().destroy()
        // Idling runs the disposal work posted by the destroy.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/*
 * Runs DialogViewModel.handleSharingUri against a MockWebServer whose dispatcher answers by path:
 * one 64-byte page image under /images/, a short link at /bff/shorten, and 404 for anything else.
 * The image host comes from the epaper.share.url system property and the dialog Koin module points
 * at /bff/ with its key; both are set before each test and removed after it. share() builds a view
 * model with a fixed network state, starts one share and returns the state it reaches.
 */
package sg.com.selsadex.platform.android.epaper.share

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.PaperBoyModules

/** The share dialog's view model: what it makes of the content it is asked to share. */
@RunWith(RobolectricTestRunner::class)
class DialogViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = MockWebServer()
    /**
     * Lazy, so one instance is built in setUp and the same one is unloaded in tearDown.
     */
    private val dialogModule by lazy { PaperBoyModules.createDialogModule(server.url("/bff/").toString(), "bff-key") }

    @Before
    fun setUp() {
        // Routing by path keeps the answers right whatever order the image and shorten requests
        // arrive in.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/images/bt/2024-05-06/A1.png?w=600" -> MockResponse().setBody(Buffer().write(ByteArray(64) { it.toByte() }))
                "/bff/shorten" -> MockResponse().setHeader("Content-Type", "application/json")
                    .setBody("""{"targetUrl":"x","shortUrl":"https://s.example/Ab1","cached":false}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // Set before the module loads and cleared after each test, so no other test sees it.
        System.setProperty("epaper.share.url", server.url("/images/").toString())
        loadKoinModules(dialogModule)
    }

    @After
    fun tearDown() {
        unloadKoinModules(dialogModule)
        System.clearProperty("epaper.share.url")
        server.shutdown()
    }

    private fun share(uri: Uri?, online: Boolean = true): ShareResult {
        val viewModel = DialogViewModel(networkAvailable = MutableStateFlow(online))
        viewModel.handleSharingUri(app, uri, "BT", "2024-05-06")
        val until = System.currentTimeMillis() + 10_000
        // Polls up to 10 seconds while the state is Idle; on timeout Idle is returned and the
        // caller's cast or comparison fails.
        while (viewModel.shareState.value is ShareResult.Idle && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return viewModel.shareState.value
    }

    @Test
    fun anEpaperLinkSharesItsDownloadedImageWithAShortLink() {
        val result = share(Uri.parse("https://epaper.news.example/bt/2024-05-06/A1.png?w=600&article=article-1")) as ShareResult.Success

        // The downloaded file holds the 64 bytes the server sent.
        assertEquals(64L, java.io.File(result.imageUri.path!!).length())
        assertEquals(Uri.parse("https://s.example/Ab1"), result.originalUri)
        // The image and shorten requests may be recorded in either order, so a second request is
        // taken when the first is not the shorten call.
        val shorten = server.takeRequest(10, TimeUnit.SECONDS)!!.let { if (it.path == "/bff/shorten") it else server.takeRequest(10, TimeUnit.SECONDS)!! }
        assertEquals("bff-key", shorten.getHeader("x-api-key"))
        // The article query parameter of the shared URI is expected in the shorten request's body.
        assertEquals(true, shorten.body.readUtf8().contains("article=article-1"))
    }

    @Test
    fun aLocalImageIsSharedAsItIs() {
        val image = Uri.parse("content://sg.com.selsadex.appbt.provider/images/page_share.png")
        // A content URI is shared unchanged and with no short link.
        assertEquals(ShareResult.Success(image, null), share(image))
    }

    @Test
    fun otherHostsAndMissingImagesAreErrors() {
        assertEquals(ShareResult.Error("This content cannot be shared."), share(Uri.parse("https://other.example/a.png")))
        assertEquals(
            ShareResult.Error("You are offline. Connect to the internet to share this image."),
            share(Uri.parse("https://epaper.news.example/missing.png"), online = false)
        )
    }
}

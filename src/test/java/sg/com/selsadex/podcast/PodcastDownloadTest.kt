/*
 * Runs PodcastService.downloadPodcast against a MockWebServer that serves a short text body, then
 * checks the listener callbacks and the saved file. The download completes off the test thread, so
 * the test polls for up to ten seconds, draining the main looper between short sleeps, until
 * success or a failure event appears. It then expects only the start event, a file named from the
 * podcast id and the URL's extension holding the served text, and a request for the episode path.
 */
package sg.com.selsadex.podcast

import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import sg.com.selsadex.podcast.callbacks.PodcastDownloadListener
import sg.com.selsadex.podcast.data.model.PodcastData
import sg.com.selsadex.podcast.di.podcastServiceModule

@RunWith(RobolectricTestRunner::class)
class PodcastDownloadTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun episodeIsSavedUnderItsIdAndReportedWithItsPath() {
        server.enqueue(MockResponse().setBody("ID3 episode audio"))
        // Robolectric's files folder lies outside the data directory, so Zeus checks external space.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Registers 1000 total, free and available blocks for external storage, so a free-space
        // check finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000)
        // The service is taken from the Koin global context, so podcastServiceModule has to be
        // loaded before the get call.
        loadKoinModules(podcastServiceModule)
        val podcastService = GlobalContext.get().get<PodcastService>()
        val events = mutableListOf<String>()
        var saved: PodcastData? = null

        podcastService.downloadPodcast(
            PodcastData(podcastId = "42", title = "Money talk", url = server.url("/audio/42.mp3").toString()),
            object : PodcastDownloadListener {
                override fun onDownloadStart(podcastData: PodcastData) { events += "start ${podcastData.podcastId}" }
                // Progress is ignored; only start, success and failure feed the assertions.
                override fun onDownloadProgress(podcastId: String, currentSize: Long, totalSize: Long) {}
                override fun onDownloadSuccess(podcastData: PodcastData) { saved = podcastData }
                override fun onDownloadFailure(podcastId: String, error: Throwable) { events += "failed $error" }
            }
        )
        val deadline = System.currentTimeMillis() + 10_000
        // Stops on success, on any failed entry, or at the deadline; a timeout leaves saved null
        // and the !! below throws.
        while (saved == null && events.none { it.startsWith("failed") } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // A failure would have added a failed entry, so this equality also shows that no failure
        // was reported.
        assertEquals(listOf("start 42"), events)
        val file = File(saved!!.filePath)
        assertEquals("42.mp3", file.name)
        assertEquals("ID3 episode audio", file.readText())
        // The request is read after the download, and its path confirms the URL was fetched as
        // given.
        assertEquals("/audio/42.mp3", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
    }
}

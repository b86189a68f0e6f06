/*
 * Loads the podcast player and video modules into Koin, binding PodcastService to a
 * RecordingPodcastService. The test resolves PodcastPlayHandler and reports a podcast state to the
 * service's listeners. It then builds BrightCovePlayerActivity with a video id and checks the
 * controls the service received. A Playing state must lead to one pause, and a Ready state to no
 * calls.
 */
package sg.com.selsadex.appbt.views.brightcove

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.di.podcastPlayerModule
import sg.com.selsadex.appbt.di.videoModule
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.PodcastPlayHandler
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.RecordingPodcastService
import sg.com.selsadex.podcast.PodcastService
import sg.com.selsadex.podcast.PodcastStates
import sg.com.selsadex.podcast.data.model.PodcastData

@RunWith(RobolectricTestRunner::class)
class BrightCovePlayerActivityTest {

    /**
     * Order matters here. The handler has to exist before the state is pushed, and the state has
     * to be processed before the activity starts.
     */
    private fun launch(podcastState: PodcastStates): RecordingPodcastService {
        val service = RecordingPodcastService()
        // allowOverride lets this binding replace any earlier PodcastService definition, so the
        // handler gets the recording instance.
        GlobalContext.get().loadModules(listOf(podcastPlayerModule, videoModule, module { single<PodcastService> { service } }), allowOverride = true)
        // Resolving the handler creates it. Only listeners already in service.listeners receive
        // the state pushed on the next line.
        GlobalContext.get().get<PodcastPlayHandler>()
        service.listeners.forEach { it.onStateChange(podcastState) }
        // Runs any main-looper work the state change posted.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = Intent(ApplicationProvider.getApplicationContext(), BrightCovePlayerActivity::class.java)
            .putExtra(BrightCovePlayerActivity.KEY_VIDEO_ID, "6312345678001")
        // setup() takes the activity through create, start and resume.
        Robolectric.buildActivity(BrightCovePlayerActivity::class.java, intent).setup()
        return service
    }

    @Test
    fun openingAVideoPausesThePlayingPodcast() {
        val service = launch(PodcastStates.Playing(PodcastData(podcastId = "ep-1", title = "Markets today")))
        assertEquals(listOf("pause"), service.calls)
    }

    @Test
    fun aPodcastThatIsNotPlayingIsLeftAlone() {
        val service = launch(PodcastStates.Ready(PodcastData(podcastId = "ep-1")))
        assertEquals(emptyList<String>(), service.calls)
    }
}

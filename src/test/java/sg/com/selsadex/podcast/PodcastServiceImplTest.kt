/*
 * Tests PodcastService as the app obtains it through Koin. The first test binds it to a
 * Robolectric-built PodcastStreamService and plays an episode from a loopback socket that accepts
 * connections but sends nothing. It then steps through play, forward, pause and stop, handing each
 * started intent to the stream service by hand, and checks listener events, states, player
 * position and the foreground notification. The second test makes main-thread Rx work run inline
 * and checks how queue and recent-play changes are reported and shown in the loads.
 */
package sg.com.selsadex.podcast

import android.app.Application
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.internal.podcastmodule.player.PodcastStreamService
import sg.com.selsadex.podcast.callbacks.PodcastControlsListener
import sg.com.selsadex.podcast.callbacks.PodcastLoadListener
import sg.com.selsadex.podcast.callbacks.PodcastUpdateListener
import sg.com.selsadex.podcast.data.model.PodcastType
import sg.com.selsadex.podcast.data.model.PodcastData
import sg.com.selsadex.podcast.di.podcastServiceModule
import sg.com.selsadex.podcastmodule.R

@RunWith(RobolectricTestRunner::class)
class PodcastServiceImplTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    // Takes connections and never answers, so the episode stays buffering.
    private val audioHost = ServerSocket(0, 10, InetAddress.getLoopbackAddress())
    /**
     * Only created here; its start commands arrive later through deliverStartedIntents.
     */
    private val streamService = Robolectric.buildService(PodcastStreamService::class.java).create()
    private val events = mutableListOf<String>()
    private val states = mutableListOf<PodcastStates>()

    @After
    fun tearDown() {
        // Destroying the service, closing the socket and resetting the Rx handler stop one test's
        // state from reaching the next.
        streamService.destroy()
        audioHost.close()
        RxAndroidPlugins.reset()
    }

    /** Hands the intents that the app started to the stream service, as Android would. */
    private fun deliverStartedIntents() {
        // Drains every started-service intent, including any started while earlier ones are
        // handled, and passes each to startCommand with start id 1.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            streamService.withIntent(intent).startCommand(0, 1)
        }
        // Idling the main looper then runs whatever the delivered commands posted, including
        // listener callbacks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun playPauseAndStopReachTheListeners() {
        loadKoinModules(podcastServiceModule)
        val podcastService = GlobalContext.get().get<PodcastService>()
        val component = ComponentName(app, PodcastStreamService::class.java)
        // Robolectric answers binds for this component with the created service's own binder, so
        // bindService reaches that instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
            component, streamService.get().onBind(Intent().setComponent(component))
        )
        val contentIntent = PendingIntent.getActivity(app, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        // Notification id 9 is the value the foreground-notification assertion checks later.
        podcastService.setUp(app, null, NotificationData(9, "podcast", "Podcasts", contentIntent, R.drawable.ic_podcast_play))
        podcastService.addListener(object : PodcastControlsListener {
            override fun onStateChange(state: PodcastStates) { states += state }
            override fun onPlay() { events += "play" }
            override fun onPause() { events += "pause" }
            override fun onStop() { events += "stop" }
            override fun onForward() { events += "forward" }
            override fun onRewind() { events += "rewind" }
            override fun onError(ex: Throwable) { events += "error" }
        })
        podcastService.bindService()
        // Draining the looper completes the service connection before playback is requested.
        shadowOf(Looper.getMainLooper()).idle()

        val episode = PodcastData(podcastId = "12", title = "Morning brief", url = "http://127.0.0.1:${audioHost.localPort}/12.mp3")
        podcastService.playPodcast(listOf(episode))
        deliverStartedIntents()
        // The silent socket keeps playback from becoming ready, so Buffering is the last state
        // reported.
        val buffering = states.last() as PodcastStates.Buffering
        assertEquals("Morning brief", buffering.data.title)
        // playWhenReady is already true while buffering, so playback starts as soon as data
        // arrives.
        assertTrue(podcastService.getExoPlayer()!!.playWhenReady)
        assertEquals(9, shadowOf(streamService.get()).lastForegroundNotificationId)

        podcastService.forwardPodcast(15_000)
        podcastService.pausePodcast()
        deliverStartedIntents()
        // Forwarding by 15 000 ms from position 0 gives 15 000 even though no audio has loaded.
        assertEquals(15_000, podcastService.getExoPlayer()!!.currentPosition)

        podcastService.stopPodcast()
        deliverStartedIntents()
        assertTrue(states.last() is PodcastStates.Idle)
        // Events are kept in call order; rewind and error do not appear.
        assertEquals(listOf("play", "forward", "pause", "stop"), events)
        // destroy also works through started intents, so they are delivered before the test ends.
        podcastService.destroy()
        deliverStartedIntents()
    }

    @Test
    fun libraryListsKeepEachPodcastUntilItLeavesTheLast() {
        // Room works on the io threads; the answers come back on the calling one.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        loadKoinModules(podcastServiceModule)
        val podcastService = GlobalContext.get().get<PodcastService>()
        // Reports can arrive on another thread, so a blocking queue carries them back to the test.
        val updates = LinkedBlockingQueue<String>()
        val onUpdate = object : PodcastUpdateListener {
            override fun onUpdateSuccess(data: PodcastData, podcastType: PodcastType) { updates += "${data.podcastId} $podcastType" }
            override fun onUpdateFailure(error: Throwable, podcastId: String, podcastType: PodcastType) { updates += "failed $podcastId $error" }
        }
        // Runs the call, then waits up to 10 s for its single report; a timeout gives null and the
        // assertion fails.
        fun update(call: () -> Unit) = call().let { updates.poll(10, TimeUnit.SECONDS) }
        // Returns the loaded id list, the load error, or null if nothing arrives within 10 s.
        fun ids(load: (PodcastLoadListener) -> Unit): Any? {
            val result = LinkedBlockingQueue<Any>()
            load(object : PodcastLoadListener {
                override fun onLoadSuccess(podcasts: List<PodcastData>) { result.add(podcasts.map { it.podcastId }) }
                override fun onLoadFailure(error: Throwable) { result.add(error) }
            })
            return result.poll(10, TimeUnit.SECONDS)
        }
        val one = PodcastData(podcastId = "1", title = "One")
        assertEquals("1 QUEUED", update { podcastService.addToQueuePodcast(one, onUpdate) })
        assertEquals("1 RECENT_PLAY", update { podcastService.addToRecentPlayPodcast(one, onUpdate) })
        assertEquals("2 QUEUED", update { podcastService.addToQueuePodcast(PodcastData(podcastId = "2", title = "Two"), onUpdate) })
        // Removing from a list reports the podcast together with that list's type.
        assertEquals("1 QUEUED", update { podcastService.removePodcast(one, PodcastType.QUEUED, onUpdate) })

        assertEquals(listOf("2"), ids(podcastService::loadAllQueuedPodcasts))
        // Leaving the queue keeps its place among the recent plays.
        assertEquals(listOf("1"), ids(podcastService::loadAllRecentPlayPodcasts))
        assertEquals("1 RECENT_PLAY", update { podcastService.removePodcast(one, PodcastType.RECENT_PLAY, onUpdate) })
        // Once the podcast is out of both lists, the recent-play load is empty.
        assertEquals(emptyList<String>(), ids(podcastService::loadAllRecentPlayPodcasts))
    }
}

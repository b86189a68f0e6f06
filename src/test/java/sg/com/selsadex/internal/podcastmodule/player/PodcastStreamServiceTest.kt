/*
 * Starts PodcastStreamService through Robolectric and hands it an ExoPodcastPlayer, a recording
 * PodcastServiceListener and notification settings. It then sends the service command intents
 * built by ServiceControlsUtil. Episodes point at a local socket that takes connections but never
 * replies, so the position moves only when a command moves it. After each command the tests read
 * the ExoPlayer, the recorded states and calls, the foreground notification and the audio-focus
 * listener.
 */
package sg.com.selsadex.internal.podcastmodule.player

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import sg.com.selsadex.internal.podcastmodule.model.NotificationProperties
import sg.com.selsadex.internal.podcastmodule.model.PodcastInfo
import sg.com.selsadex.internal.podcastmodule.player.utils.ServiceControlsUtil
import sg.com.selsadex.podcastmodule.R
import sg.com.selsadex.podcastmodule.notification.DefaultNotification
import sg.com.selsadex.podcastmodule.player.ExoPodcastPlayer
import sg.com.selsadex.podcastmodule.player.PlayerState
import sg.com.selsadex.podcastmodule.player.PodcastServiceListener

@RunWith(RobolectricTestRunner::class)
class PodcastStreamServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    // Takes connections and never answers, so a loaded episode stays buffering.
    private lateinit var audioHost: ServerSocket
    private lateinit var controller: ServiceController<PodcastStreamService>
    private val player = ExoPodcastPlayer()
    private val states = mutableListOf<PlayerState>()
    private val calls = mutableListOf<String>()

    private val listener = object : PodcastServiceListener {
        override fun onPlay() { calls += "play" }
        override fun onPause() { calls += "pause" }
        override fun onStop() { calls += "stop" }
        override fun onSeek() { calls += "seek" }
        override fun onForward() { calls += "forward" }
        override fun onRewind() { calls += "rewind" }
        override fun onPlayerStateChanged(state: PlayerState) { states += state }
        override fun onPlayerError(exception: Exception?) { calls += "error" }
    }

    @Before
    fun setUp() {
        // Port 0 picks a free loopback port. Nothing calls accept, so the player's connections
        // wait in the backlog, which holds up to 10, and get no bytes.
        audioHost = ServerSocket(0, 10, InetAddress.getLoopbackAddress())
        controller = Robolectric.buildService(PodcastStreamService::class.java).create()
        val contentIntent = PendingIntent.getActivity(app, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        controller.get().init(
            player, listener,
            NotificationProperties(7, DefaultNotification(null, "podcast", "Podcasts", contentIntent, R.drawable.ic_podcast_play))
        )
    }

    @After
    fun tearDown() {
        controller.destroy()
        audioHost.close()
    }

    private fun episode(id: String) = PodcastInfo(
        identifier = id, title = "Episode $id", subtitle = "About $id",
        audioUrl = "http://127.0.0.1:${audioHost.localPort}/$id.mp3"
    )

    private fun send(intent: Intent) {
        // startCommand passes flags 0 and start id 1. Idling the main looper afterwards runs the
        // work the command posted there, before the test asserts.
        controller.withIntent(intent).startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun intent() = Intent(app, PodcastStreamService::class.java)

    @Test
    fun commandsDriveThePlayerQueueAndNotification() {
        send(ServiceControlsUtil.packLoadPodcastList(intent(), arrayOf(episode("a"), episode("b"))))
        val exo = player.exoPlayer!!
        assertEquals(2, exo.mediaItemCount)
        assertEquals("a", (states.last() as PlayerState.BUFFERING).podcastInfo.identifier)

        send(ServiceControlsUtil.packPlayPodcast(intent()))
        assertTrue(exo.playWhenReady)
        val shown = shadowOf(controller.get()).lastForegroundNotification
        assertEquals("Episode a", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(listOf("Rewind", "Pause", "Forward"), shown.actions.map { it.title.toString() })

        // The positions are exact because the buffering player does not advance on its own. After
        // the seek the position is 30 000. The rewind gives 30 000 − 10 000 = 20 000, and the
        // forward gives 20 000 + 5 000 = 25 000.
        send(ServiceControlsUtil.packSeekPodcast(intent(), -30_000))
        assertEquals(30_000, exo.currentPosition)
        send(ServiceControlsUtil.packRewindPodcast(intent(), 10_000))
        assertEquals(20_000, exo.currentPosition)
        send(ServiceControlsUtil.packForwardPodcast(intent(), 5_000))
        assertEquals(25_000, exo.currentPosition)

        send(ServiceControlsUtil.packEnqueue(intent(), episode("c")))
        send(ServiceControlsUtil.packDequeue(intent(), episode("b")))
        // The queue is read back by media id, which matches each episode's identifier: removing b
        // from [a, b, c] leaves [a, c].
        assertEquals(listOf("a", "c"), (0 until exo.mediaItemCount).map { exo.getMediaItemAt(it).mediaId })

        send(ServiceControlsUtil.packPausePodcast(intent()))
        assertFalse(exo.playWhenReady)
        send(ServiceControlsUtil.packStopPodcast(intent()))
        assertTrue(states.last() is PlayerState.IDLE)
        // Load, enqueue and dequeue add no entry, and the expected list holds no error from the
        // silent audio host.
        assertEquals(listOf("play", "seek", "rewind", "forward", "pause", "stop"), calls)
    }

    @Test
    fun headphonesUnpluggedPausesPlayback() {
        send(ServiceControlsUtil.packLoadPodcastList(intent(), arrayOf(episode("a"))))
        send(ServiceControlsUtil.packPlayPodcast(intent()))
        // Android sends AUDIO_BECOMING_NOISY when audio output is about to move to the speaker, as
        // when headphones are unplugged.
        app.sendBroadcast(Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(player.exoPlayer!!.playWhenReady)
        assertEquals(listOf("play", "pause"), calls)
    }

    @Test
    fun aDuckingFocusLossLowersTheVolumeToAQuarterAndTheGainRestoresIt() {
        send(ServiceControlsUtil.packLoadPodcastList(intent(), arrayOf(episode("a"))))
        send(ServiceControlsUtil.packPlayPodcast(intent()))
        // Reads the latest audio focus request the service made through the shadow AudioManager.
        // Its listener is then called directly to simulate focus changes.
        val focus = shadowOf(app.getSystemService(android.media.AudioManager::class.java)).lastAudioFocusRequest
        val exo = player.exoPlayer!!
        exo.volume = 0.8f

        focus.listener.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        // Ducking scales the volume to a quarter, 0.8 × 0.25 = 0.2, while playWhenReady stays
        // true. The gain then puts back the 0.8 set before the loss, not full volume.
        assertEquals(0.2f, exo.volume, 0.0001f)
        assertTrue(exo.playWhenReady)

        focus.listener.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(0.8f, exo.volume, 0.0001f)
    }
}

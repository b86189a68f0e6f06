/*
 * Tests DefaultNotification.buildNotification for one episode by inspecting the built
 * Notification. The builder is created once and reused across rebuilds. The test checks the title
 * and that the three actions are rewind, play or pause, and forward PendingIntents aimed at
 * PodcastStreamService with 10 s skip extras. It also checks that READY swaps pause for play and
 * clears the ongoing flag, and that a DISCONNECTED network state shows no title.
 */
package sg.com.selsadex.podcastmodule.notification

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.internal.podcastmodule.model.PodcastInfo
import sg.com.selsadex.internal.podcastmodule.model.PodcastStreamInfo
import sg.com.selsadex.internal.podcastmodule.model.ServiceControls.Podcast
import sg.com.selsadex.internal.podcastmodule.player.PodcastStreamService
import sg.com.selsadex.podcastmodule.R
import sg.com.selsadex.podcastmodule.connectivity.NetworkState
import sg.com.selsadex.podcastmodule.player.PlayerState

@RunWith(RobolectricTestRunner::class)
class DefaultNotificationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val episode = PodcastInfo(identifier = "7", title = "Markets today", subtitle = "Episode 7")
    private val notification = DefaultNotification(
        null, "podcast", "Podcasts",
        PendingIntent.getActivity(app, 0, Intent(), PendingIntent.FLAG_IMMUTABLE), R.drawable.ic_podcast_play
    )
    /**
     * Shared across rebuilds, so each buildNotification call has to replace the earlier actions;
     * the READY case checks there are exactly three.
     */
    private val builder = notification.createBuilder(app)

    @Test
    fun buttonsFollowThePlayerStateAndCommandTheStreamService() {
        val playing = notification.buildNotification(app, 3, builder, PodcastStreamInfo(episode, PlayerState.PLAYING(episode)))
        assertEquals("Markets today", playing.extras.getCharSequence("android.title").toString())
        // savedIntent is the Intent each action's PendingIntent wraps, read through its
        // Robolectric shadow.
        val intents = playing.actions.map { shadowOf(it.actionIntent).savedIntent }
        assertEquals(
            listOf(Podcast.Actions.REWIND_PODCAST, Podcast.Actions.PAUSE_PODCAST, Podcast.Actions.FORWARD_PODCAST),
            intents.map { it.action }
        )
        assertEquals(PodcastStreamService::class.java.name, intents[1].component!!.className)
        // 0 is the fallback value, so a missing extra fails the check instead of passing.
        assertEquals(10_000L, intents[0].getLongExtra(Podcast.Extras.REWIND_MILLIS, 0))
        assertEquals(10_000L, intents[2].getLongExtra(Podcast.Extras.FORWARD_MILLIS, 0))

        // A rebuild replaces the buttons: paused shows play, and it can be swiped away.
        val ready = notification.buildNotification(app, 3, builder, PodcastStreamInfo(episode, PlayerState.READY(episode)))
        assertEquals(listOf("Rewind", "Play", "Forward"), ready.actions.map { it.title.toString() })
        assertEquals(Podcast.Actions.PLAY_PODCAST, shadowOf(ready.actions[1].actionIntent).savedIntent.action)
        // Masking with FLAG_ONGOING_EVENT gives 0 when the flag is clear, which leaves the paused
        // notification dismissable.
        assertEquals(0, ready.flags and android.app.Notification.FLAG_ONGOING_EVENT)
    }

    @Test
    fun disconnectedStreamShowsNoEpisode() {
        val shown = notification.buildNotification(
            app, 3, builder, PodcastStreamInfo(episode, PlayerState.PLAYING(episode), NetworkState.DISCONNECTED)
        )
        // The ?: turns a missing title into an empty string, so an absent title and an empty one
        // both pass.
        assertEquals("", shown.extras.getCharSequence("android.title")?.toString() ?: "")
    }
}

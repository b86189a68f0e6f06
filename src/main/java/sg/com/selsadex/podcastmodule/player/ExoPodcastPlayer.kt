/*
 * Plays a list of podcast episodes through one ExoPlayer and keeps queue in step with the player's
 * media items, so queue[i] describes item i. create builds the player once and attaches
 * playerListener. load, enqueue and dequeue change both lists together, and the transport methods
 * pass straight to the player. Each playback-state, play-when-ready or item change goes through
 * reportState, which sends a PlayerState holding the current episode to the listener given to
 * create. Until create runs, and after destroy, the other methods do nothing and volume reads 0.0.
 */
package sg.com.selsadex.podcastmodule.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import java.io.File
import sg.com.selsadex.internal.podcastmodule.model.PodcastInfo

/**
 * The [PodcastPlayer] on ExoPlayer: the loaded podcasts are its playlist, a downloaded file is
 * played instead of the audio URL.
 */
class ExoPodcastPlayer : PodcastPlayer() {

    var exoPlayer: ExoPlayer? = null
        private set
    private var eventListener: PodcastEventListener? = null
    private val queue = mutableListOf<PodcastInfo>()

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) = reportState()

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = reportState()

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) = reportState()

        override fun onPlayerError(error: PlaybackException) {
            eventListener?.onPlayerError(error)
        }
    }

    private fun reportState() {
        val player = exoPlayer ?: return
        // getOrNull covers an index with no queue entry. With an empty playlist, for example, IDLE
        // is reported.
        val current = queue.getOrNull(player.currentMediaItemIndex)
        val state = if (current == null) PlayerState.IDLE else when (player.playbackState) {
            Player.STATE_BUFFERING -> PlayerState.BUFFERING(current)
            Player.STATE_READY ->
                if (player.playWhenReady) PlayerState.PLAYING(current) else PlayerState.READY(current)
            Player.STATE_ENDED -> PlayerState.ENDED(current)
            else -> PlayerState.IDLE
        }
        eventListener?.onPlayerStateChanged(state)
    }

    private fun toMediaItem(podcast: PodcastInfo): MediaItem {
        val file = File(podcast.audioFilepath)
        // A local file is used only when the path is non-blank and the file exists when the item
        // is built. Later deletion is not checked again.
        val uri = if (podcast.audioFilepath.isNotBlank() && file.exists()) Uri.fromFile(file)
        else Uri.parse(podcast.audioUrl)
        return MediaItem.Builder().setMediaId(podcast.identifier).setUri(uri).build()
    }

    override fun create(context: Context, podcastEventListener: PodcastEventListener) {
        eventListener = podcastEventListener
        // A second create keeps the existing player but replaces the listener, so events go to the
        // latest caller.
        if (exoPlayer == null) {
            exoPlayer = ExoPlayer.Builder(context).build().also { it.addListener(playerListener) }
        }
    }

    override fun load(podcasts: List<PodcastInfo>) {
        val player = exoPlayer ?: return
        queue.clear()
        queue.addAll(podcasts)
        // Replaces the whole playlist in queue's order, so the two lists stay index-aligned.
        player.setMediaItems(podcasts.map { toMediaItem(it) })
        player.prepare()
    }

    override fun destroy() {
        exoPlayer?.let {
            it.removeListener(playerListener)
            it.release()
        }
        exoPlayer = null
        queue.clear()
    }

    override fun play() {
        val player = exoPlayer ?: return
        // A stopped or never-prepared player has to be prepared again before play can start. An
        // empty playlist is left unprepared.
        if (player.playbackState == Player.STATE_IDLE && player.mediaItemCount > 0) {
            player.prepare()
        }
        // From its end, the episode starts again from the beginning.
        if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
        player.play()
    }

    override fun pause() {
        exoPlayer?.pause()
    }

    override fun stop() {
        exoPlayer?.stop()
    }

    override fun rewind(timeMillis: Long) {
        val player = exoPlayer ?: return
        // For example, at 4000 ms a 10000 ms rewind gives max(-6000, 0) = 0.
        player.seekTo((player.currentPosition - timeMillis).coerceAtLeast(0))
    }

    override fun forward(timeMillis: Long) {
        val player = exoPlayer ?: return
        val target = player.currentPosition + timeMillis
        val duration = player.duration
        // While the duration is unknown it is C.TIME_UNSET and the target is not clamped.
        // Otherwise 50000 + 30000 on a 60000 ms episode seeks to 60000.
        player.seekTo(if (duration == C.TIME_UNSET) target else target.coerceAtMost(duration))
    }

    override fun seek(timeMillis: Long) {
        exoPlayer?.seekTo(timeMillis)
    }

    override fun enqueue(podcast: PodcastInfo) {
        val player = exoPlayer ?: return
        queue.add(podcast)
        player.addMediaItem(toMediaItem(podcast))
    }

    override fun dequeue(podcast: PodcastInfo) {
        val player = exoPlayer ?: return
        // Matches on identifier and takes the first hit only. The same index is then removed from
        // both lists.
        val index = queue.indexOfFirst { it.identifier == podcast.identifier }
        if (index >= 0) {
            queue.removeAt(index)
            player.removeMediaItem(index)
        }
    }

    override var volume: Double
        get() = exoPlayer?.volume?.toDouble() ?: 0.0
        set(value) {
            exoPlayer?.volume = value.toFloat()
        }
}

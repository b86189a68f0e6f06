package unnamed

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import com.selsadex.amplify_player_android.bridge.PlayerState
import com.selsadex.coreplayer.MediaType
import com.selsadex.coreplayer.PlaybackEvent
import com.selsadex.coreplayer.PlayerStatus
import com.selsadex.coreplayer.RadioNowPlayingType
import com.selsadex.coreplayer.state.AmpPlayerState

/** Maps Media3's playback state and isPlaying onto the player state the UI shows. */
object PlayerStates {
    fun combine(playbackState: Int, isPlaying: Boolean): AmpPlayerState = when (playbackState) {
        Player.STATE_BUFFERING -> AmpPlayerState.Buffering
        Player.STATE_ENDED -> AmpPlayerState.Ended
        Player.STATE_READY -> if (isPlaying) AmpPlayerState.Playing else AmpPlayerState.Paused
        else -> AmpPlayerState.Idle
    }
}

/** The player is shown once it holds an item. */
fun shouldShowPlayer(status: PlayerStatus): Boolean = status.hasId()

data class PlaybackPosition(val mediaId: String, val currentPosition: Long, val duration: Long)

/** Receives the controller's playback events. */
fun interface PlaybackEventListener {
    fun onEvent(event: PlaybackEvent)
}

/**
 * Progress milestones of one listening session: each of 25, 50 and 75 percent is reported once,
 * the first time the position reaches it.
 */
class SessionTracker {
    private val reported = mutableSetOf<Int>()

    fun progressPercent(position: Long, duration: Long): Int? {
        if (duration <= 0 || position < 0) return null
        val percent = (position * 100 / duration).toInt()
        val milestone = MILESTONES.lastOrNull { percent >= it } ?: return null
        return if (reported.add(milestone)) milestone else null
    }

    fun reset() {
        reported.clear()
    }

    private companion object {
        val MILESTONES = listOf(25, 50, 75)
    }
}

object PlaybackChecks {
    /** Live radio items have no progress to poll. */
    fun isLiveStream(item: MediaItem): Boolean = RadioMediaItemKt.isCoreRadioItem(item.mediaMetadata)
}

/** A station in the live radio list. */
data class RadioStation(
    val id: String,
    val name: String,
    val mount: String,
    val broadcaster: String,
    val logoUrl: String?,
    val adId: String?,
)

/** The radio part of a player status: station title and what it plays now. */
data class RadioCue(
    val title: String,
    val nowPlayingType: RadioNowPlayingType,
    val programTitle: String,
)

data class RadioItem(
    val id: String,
    val title: String,
    val artist: String,
    val artworkUrl: String,
    val podcastUrl: String,
    val mediaType: MediaType,
)

data class RadioItemInfo(
    val mediaId: String,
    val title: String,
    val subtitle: String,
    val artworkUrl: String,
    val uri: String,
    val mediaType: MediaType,
)

fun RadioItemInfo.toMediaSource(): MediaItem =
    MediaItemMappers.toMediaItem(AmplifyMediaItem(mediaId, uri, title, subtitle, artworkUrl, mediaType, null, null))

/** A playback error shown by the player. */
data class ErrorInfo(val message: String)

sealed class AddToQueueState {
    data class EmptyAddToQueueState(val message: String? = null) : AddToQueueState()
    data class Queued(val message: String? = null) : AddToQueueState()
    data class Failed(val message: String) : AddToQueueState()
}

sealed class DownloadState {
    data class EmptyDownloadState(val message: String? = null) : DownloadState()
    object Downloading : DownloadState()
    data class Downloaded(val message: String? = null) : DownloadState()
    data class Failed(val message: String) : DownloadState()
}

/** A tap in the player UI, with the UI's state at that moment. */
data class UiEvent(val action: UiAction, val state: PlayerState)

sealed class UiAction {
    object Play : UiAction()
    object Pause : UiAction()
    data class Seek(val fraction: Float) : UiAction()
    object SkipRewind : UiAction()
    object SkipForward : UiAction()
    object Next : UiAction()
    object Previous : UiAction()
    data class PlaylistItem(val mediaId: String, val position: Long) : UiAction()
    data class AddToQueue(val mediaId: String) : UiAction()
    data class RemoveFromQueue(val mediaId: String) : UiAction()
    data class Download(val mediaId: String) : UiAction()
    data class Casting(val mediaId: String) : UiAction()
    object Close : UiAction()
    object Expand : UiAction()
    object Collapse : UiAction()
}

/** Equality of Pigeon message lists, element by element (arrays and nested lists included). */
object MessageUtils {
    fun deepEquals(a: Any?, b: Any?): Boolean = when {
        a is ByteArray && b is ByteArray -> a.contentEquals(b)
        a is Array<*> && b is Array<*> -> a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) }
        a is List<*> && b is List<*> -> a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) }
        a is Map<*, *> && b is Map<*, *> -> a.size == b.size && a.all { (k, v) -> b.containsKey(k) && deepEquals(v, b[k]) }
        else -> a == b
    }
}

// Kotlin forms of RadioMediaItemKt's readers of a radio item's extras.
val MediaMetadata.isCoreRadioItem: Boolean get() = RadioMediaItemKt.isCoreRadioItem(this)

fun MediaMetadata.toStation(): RadioStation? = RadioMediaItemKt.toStation(this)

fun MediaMetadata.toCueInfo(): com.selsadex.coreradio.state.RadioNowPlaying? = RadioMediaItemKt.toCueInfo(this)

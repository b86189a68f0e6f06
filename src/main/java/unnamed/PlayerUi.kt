/*
 * Holds what the player screens display and how it changes. A static composition local supplies a
 * default dark PlayerTheme. PlayerUiState is an immutable snapshot whose derived properties
 * resolve per-item queue and download states and the play button's look. PlayerViewModel keeps a
 * single snapshot in a StateFlow that screens collect. Every change, including the
 * applyPlayerState and applyPlaybackEvent extensions, goes through update, which copies the
 * current snapshot.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import com.selsadex.amplifyplayer.UIPlaybackState
import com.selsadex.amplifyplayer.v2.theme.PlayerTheme
import com.selsadex.coreplayer.MediaType
import com.selsadex.coreplayer.PlayerStatus
import com.selsadex.coreplayer.state.AmpPlayerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The lambda supplies the theme used when no provider is in scope. Because the local is static,
 * providing a different theme recomposes the whole subtree under the provider rather than only the
 * readers.
 */
val PlayerThemeProvider = staticCompositionLocalOf {
    // Inactive track is white at alpha 0x66 (about 40%), so it shows dimmer than the opaque white
    // active track on the dark background.
    PlayerTheme(
        backgroundColor = Color(0xFF1E1E1E),
        textColor = Color.White,
        activeTrackColor = Color.White,
        inactiveTrackColor = Color(0x66FFFFFF),
        textStyle = TextStyle(color = Color.White, fontSize = 12.sp),
    )
}

/** Milliseconds as "MM:SS"; minutes are not capped (3,725,000 ms gives "62:05"). */
fun Long.formatTimestamp(): String = "%02d:%02d".format(this / 1000 / 60, this / 1000 % 60)

/** What the player screens show. */
data class PlayerUiState(
    val mediaId: String = "",
    val title: String = "",
    val artist: String = "",
    val date: String? = null,
    val radioCue: RadioCue? = null,
    val artworkUrl: String = "",
    val podcastUrl: String = "",
    val playbackState: AmpPlayerState = AmpPlayerState.Idle,
    val isExpanded: Boolean = false,
    val progress: Float = 0f,
    val duration: Long = 0L,
    val position: Long = 0L,
    val mediaType: MediaType = MediaType.Podcast,
    val upNextEpisodes: List<AmplifyMediaItem> = emptyList(),
    val stations: List<RadioStation> = emptyList(),
    val downloadStates: Map<String, DownloadState> = emptyMap(),
    val addToQueueStates: Map<String, AddToQueueState> = emptyMap(),
    val toastMessage: String? = null,
) {
    // Derived on each read from mediaType, so it never disagrees with the stored type.
    val isLiveRadio: Boolean get() = mediaType == MediaType.LiveRadio

    /** Live radio shows the station's name under the title, other media the artist. */
    val subtitle: String get() = if (isLiveRadio) radioCue?.title.orEmpty() else artist

    // Looked up by the current mediaId. An item with no stored entry gets a fresh empty state, so
    // screens never handle null.
    val addToQueueState: AddToQueueState
        get() = addToQueueStates[mediaId] ?: AddToQueueState.EmptyAddToQueueState()

    // Same lookup as addToQueueState. A mediaId of "" matches only an entry stored under "".
    val downloadState: DownloadState
        get() = downloadStates[mediaId] ?: DownloadState.EmptyDownloadState()

    // The button shows the action a tap would take: pause while playing, play when idle, paused or
    // ended, and buffering while loading. As a when expression without else, it must name every
    // state to compile.
    fun toUiPlaybackState(): UIPlaybackState = when (playbackState) {
        AmpPlayerState.Buffering -> UIPlaybackState.ShowBuffering
        AmpPlayerState.Playing -> UIPlaybackState.ShowPause
        AmpPlayerState.Idle, AmpPlayerState.Paused, AmpPlayerState.Ended -> UIPlaybackState.ShowPlay
    }
}

/** The taps of the full player screens. */
class FullPlayerActions(
    val onPlayPress: () -> Unit,
    val onPausePress: () -> Unit,
    val onSeek: (Float) -> Unit,
    val onSeekBack: () -> Unit,
    val onSeekForward: () -> Unit,
    val onSkipNext: () -> Unit,
    val onSkipPrevious: () -> Unit,
    val onItemClicked: (String) -> Unit,
    val onAddToQueue: (String) -> Unit,
    val onRemoveFromQueue: (String) -> Unit,
    val onDownloadTrack: (String) -> Unit,
    val onCastClick: (String) -> Unit,
    val onCollapse: () -> Unit,
)

/** The player screens' state, fed from the plugin bridge by ViewStateCollection. */
class PlayerViewModel : ViewModel() {
    /**
     * The only mutable copy of the state. Outside code sees it only as the read-only uiState.
     */
    private val mutableUiState = MutableStateFlow(PlayerUiState())
    val uiState: StateFlow<PlayerUiState> = mutableUiState.asStateFlow()

    /**
     * MutableStateFlow.update applies the transform with compare-and-set and retries on
     * contention. Concurrent changes are therefore not lost, but the transform may run more than
     * once and should not have side effects.
     */
    fun update(transform: (PlayerUiState) -> PlayerUiState) {
        mutableUiState.update(transform)
    }

    fun setExpanded(expanded: Boolean) = update { it.copy(isExpanded = expanded) }

    /**
     * Position follows from the stored duration, e.g. duration 200000 ms and progress 0.25 give
     * position 50000. With duration 0, position stays 0.
     */
    fun setProgress(progress: Float) =
        update { it.copy(progress = progress, position = (it.duration * progress).toLong()) }

    /**
     * Map plus returns a new map, replacing any earlier entry for the same mediaId, so each id
     * keeps one state.
     */
    fun putAddToQueueState(mediaId: String, state: AddToQueueState) =
        update { it.copy(addToQueueStates = it.addToQueueStates + (mediaId to state)) }

    fun putDownloadState(mediaId: String, state: DownloadState) =
        update { it.copy(downloadStates = it.downloadStates + (mediaId to state)) }

    /**
     * Passing null clears the toast.
     */
    fun showToast(message: String?) = update { it.copy(toastMessage = message) }
}

/**
 * Overwrites the metadata fields from the status. Progress, position, isExpanded, the download and
 * queue maps and the toast are kept.
 */
fun PlayerViewModel.applyPlayerState(status: PlayerStatus) = update { state ->
    @Suppress("UNCHECKED_CAST")
    val upNext = status.upNext as List<AmplifyMediaItem>
    // Both casts are unchecked: element types are not verified here, only when elements are read.
    @Suppress("UNCHECKED_CAST")
    val stations = status.radioStations as List<RadioStation>
    // Duration comes from the up-next entry whose mediaId equals status.id. If none matches, the
    // previous duration stays, e.g. an item missing from the list keeps the last known length.
    state.copy(
        mediaId = status.id,
        title = status.title,
        artist = status.artist,
        date = status.date,
        radioCue = status.radioCue,
        artworkUrl = status.artworkUrl,
        podcastUrl = status.podcastUrl,
        playbackState = status.ampPlayerState,
        mediaType = status.mediaType,
        duration = upNext.firstOrNull { it.mediaId == status.id }?.durationMs ?: state.duration,
        upNextEpisodes = upNext,
        stations = stations,
    )
}

/**
 * Errors only surface as the toast message. No other state changes.
 */
fun PlayerViewModel.applyPlaybackEvent(error: ErrorInfo) = showToast(error.message)

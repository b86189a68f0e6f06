/*
 * Connects UI code to a Media3 MediaController bound to AmplifyPlaybackService and mirrors player
 * state into one snapshot flow. connect builds the controller asynchronously and hands completion
 * to the main looper, then registers playerListener and seeds the snapshot through syncState.
 * Player callbacks copy changed fields into _state and drive playback events (start, resume,
 * pause, progress, seek, completion, transitions) to the single registered listener. The fields
 * currentItemId, knownDuration, pauseReported, lastTransitionAuto and sessionTracker together
 * describe the reporting session of one item and are reset on transition, finish and release.
 * Every command is a no-op while no controller is connected.
 */
package com.selsadex.coreplayer

import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.selsadex.coreplayer.service.AmplifyPlaybackService
import java.util.concurrent.Executor
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import unnamed.AmplifyMediaItem
import unnamed.MediaItemMappers
import unnamed.PlaybackChecks
import unnamed.PlaybackEventListener
import unnamed.PlaybackPosition
import unnamed.RadioItem
import unnamed.RadioItemInfo
import unnamed.SessionTracker
import unnamed.toMediaSource

/**
 * Thin wrapper around Media3 `MediaController`.
 *
 * UI layers observe [stateFlow] and send commands; all player state lives in [MediaController].
 *
 * @param context Application context used to bind [AmplifyPlaybackService].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AmplifyPlaybackController private constructor(
    private val context: Context
) {
    /**
     * Main-looper handler: the progress poller runs here, and mainExecutor posts connection
     * completion here, so controller assignment and listener registration happen on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val mainExecutor = Executor(handler::post)

    /** Latest mirrored player state. */
    private val _state = MutableStateFlow(PlaybackSnapshot.Companion.empty)
    val stateFlow: StateFlow<PlaybackSnapshot> = _state.asStateFlow()

    /**
     * Non-null only after a successful connection; connectFuture is set from the moment connect
     * starts, which is what blocks a second concurrent build.
     */
    private var controller: MediaController? = null
    private var connectFuture: ListenableFuture<MediaController>? = null

    /** Polls playback position of the current item every 250 ms. */
    val playbackProgress: Flow<PlaybackPosition>
    /**
     * Media id of the item whose events are being reported; it is compared with the controller's
     * current id to decide whether Progress and Paused events apply.
     */
    private var currentItemId: String? = null
    /**
     * -1 means unknown; updateKnownDuration only stores values above zero, so a later unknown
     * duration never overwrites a known one.
     */
    private var knownDuration: Long = -1L
    /**
     * Set once a Paused event is sent; it stops duplicate Paused events and tells
     * reportPlayStarted to send Resumed instead of nothing.
     */
    private var pauseReported = false
    /**
     * True when the current item was reached by an automatic transition; it is attached to every
     * event for that item.
     */
    private var lastTransitionAuto = false
    private var listener: PlaybackEventListener? = null
    private val sessionTracker = SessionTracker()

    /**
     * Reports progress first and then reposts itself every PROGRESS_POLL_INTERVAL_MS, forming one
     * chain that only removeCallbacks ends.
     */
    private val progressPoller = object : Runnable {
        override fun run() {
            reportProgress()
            handler.postDelayed(this, PROGRESS_POLL_INTERVAL_MS)
        }
    }

    init {
        // The id is de-duplicated and flatMapLatest cancels the previous loop on each change, so
        // every emitted position carries the id it was polled for; e.g. switching from "a" to "b"
        // stops the "a" loop and starts a "b" loop. A null id is emitted as empty, and -1 values
        // from a missing controller become 0.
        playbackProgress = _state
            .map { it.currentItem?.mediaId }
            .distinctUntilChanged()
            .flatMapLatest { id ->
                flow {
                    // Checking isActive, plus the suspending delay, lets cancellation from
                    // flatMapLatest or from the collector end the loop.
                    while (currentCoroutineContext().isActive) {
                        emit(
                            PlaybackPosition(
                                mediaId = id.orEmpty(),
                                currentPosition = currentPosition.coerceAtLeast(0L),
                                duration = duration.coerceAtLeast(0L)
                            )
                        )
                        delay(PROGRESS_UPDATE_DELAY)
                    }
                }
            }
    }

    /**
     * -1 when no controller is connected, so callers can tell "unknown" apart from a real zero
     * position.
     */
    val currentPosition: Long
        get() = controller?.currentPosition ?: -1L

    val duration: Long
        get() = controller?.duration ?: -1L

    val playbackState: Int
        get() = controller?.playbackState ?: Player.STATE_IDLE

    val isPlaying: Boolean
        get() = controller?.isPlaying ?: false

    fun prepareController() {
        controller?.prepare()
    }

    fun pause() {
        controller?.pause()
    }

    fun play() {
        controller?.play()
    }

    /**
     * Linear scan for the first queue entry with this id; a match restarts that item from position
     * 0 and plays it, while an unknown id changes nothing.
     */
    fun playItemById(id: String) {
        val controller = this.controller
        if (controller == null) {
            LogInstrumentation.e("AmplifyPlaybackCtrl", "playItem: $id controller is null")
        } else {
            val index = (0 until controller.mediaItemCount).firstOrNull {
                controller.getMediaItemAt(it).mediaId == id
            }
            if (index != null) {
                controller.seekTo(index, 0L)
                controller.play()
            }
        }
    }

    fun skipToNext() {
        controller?.seekToNext()
    }

    fun skipToPrevious() {
        controller?.seekToPrevious()
    }

    /**
     * The listener is removed first so no player callback arrives while the session fields are
     * reset; releaseFuture releases the controller or the pending connection, and clearing both
     * references lets connect build a fresh one.
     */
    fun release() {
        controller?.removeListener(playerListener)
        stopPolling()
        sessionTracker.reset()
        currentItemId = null
        knownDuration = -1L
        pauseReported = false
        lastTransitionAuto = false
        connectFuture?.let(MediaController::releaseFuture)
        controller = null
        connectFuture = null
    }

    /**
     * e.g. a duration of 180000 is stored, while -1 (no controller) or an unset negative duration
     * leaves the previous value.
     */
    fun updateKnownDuration() {
        val duration = this.duration
        if (duration > 0L) {
            knownDuration = duration
        }
    }

    /**
     * Rebuilds the whole snapshot from the controller; arguments are positional, so their order
     * must follow PlaybackSnapshot's constructor. When already playing, the current item is
     * adopted as the reporting item without a Started event and polling begins.
     */
    fun syncState() {
        val controller = controller ?: return
        _state.value = PlaybackSnapshot(
            controller.currentMediaItem,
            controller.mediaMetadata,
            List(controller.mediaItemCount) { index -> controller.getMediaItemAt(index) },
            controller.isPlaying,
            controller.playbackState,
            controller.isCurrentMediaItemLive,
            controller.playerError?.message
        )
        if (controller.isPlaying) {
            currentItemId = controller.currentMediaItem?.mediaId
            updateKnownDuration()
            schedulePoll()
        }
    }

    /**
     * The target is computed before seekBack moves the position; e.g. position 5000 with a 10000
     * increment gives -5000, which reportSeek clamps against the duration.
     */
    fun seekBackward() {
        val controller = controller ?: return
        val target = controller.currentPosition - controller.seekBackIncrement
        reportSeek(SeekType.SEEK_BACK, target)
        controller.seekBack()
    }

    fun seekForward() {
        val controller = controller ?: return
        val target = controller.currentPosition + controller.seekForwardIncrement
        reportSeek(SeekType.SEEK_FORWARD, target)
        controller.seekForward()
    }

    fun seekToPosition(position: Long) {
        val controller = controller ?: return
        reportSeek(SeekType.SEEK_TO, position)
        controller.seekTo(position)
    }

    /**
     * indexOfFirst yields -1 when startingItem is null or absent, which is coerced to 0; e.g. ids
     * [a, b, c] with "c" start at 2, with "z" at 0.
     */
    fun setPlaylistStartingAt(
        list: List<AmplifyMediaItem>,
        startingItem: String? = null,
        playWhenReady: Boolean = true
    ) {
        val index = list.indexOfFirst { it.mediaId == startingItem }.coerceAtLeast(0)
        val mediaItems = list.map { media -> MediaItemMappers.toMediaItem(media) }
        setPlaylist(mediaItems, index, playWhenReady)
    }

    fun setListener(listener: PlaybackEventListener?) {
        this.listener = listener
    }

    /**
     * C.TIME_UNSET starts the chosen item at its default position, and playWhenReady is set before
     * prepare so playback begins as soon as the player is ready.
     */
    fun setPlaylist(list: List<MediaItem>, startIndex: Int, playWhenReady: Boolean) {
        val controller = controller ?: return
        controller.setMediaItems(list, startIndex, C.TIME_UNSET)
        controller.playWhenReady = playWhenReady
        controller.prepare()
    }

    fun setPlaylistFromSources(
        items: List<RadioItem>,
        startIndex: Int = 0,
        playWhenReady: Boolean = true
    ) {
        // Each RadioItem goes through RadioItemInfo, with artist becoming subtitle and podcastUrl
        // becoming the uri, before becoming a media source item.
        val mediaItems = items.map { item -> item.toRadioItemInfo().toMediaSource() }
        setPlaylist(mediaItems, startIndex, playWhenReady)
    }

    /**
     * Removing pending callbacks first means repeated calls from syncState and onIsPlayingChanged
     * never leave two poller chains; for live items it returns after removal, so polling stays
     * off.
     */
    private fun schedulePoll() {
        handler.removeCallbacks(progressPoller)
        val current = controller?.currentMediaItem
        // Live streams have no meaningful progress to poll.
        if (current != null && PlaybackChecks.isLiveStream(current)) {
            return
        }
        handler.post(progressPoller)
    }

    private fun stopPolling() {
        handler.removeCallbacks(progressPoller)
    }

    private fun RadioItem.toRadioItemInfo(): RadioItemInfo {
        return RadioItemInfo(
            mediaId = id,
            title = title,
            subtitle = artist,
            artworkUrl = artworkUrl,
            uri = podcastUrl,
            mediaType = mediaType
        )
    }

    /**
     * Stops the player and then empties the queue.
     */
    fun clearPlayback() {
        val controller = controller ?: return
        controller.stop()
        controller.clearMediaItems()
    }

    /**
     * Already connected reports success at once; while a connection is pending the call returns
     * without invoking this callback, so only the first caller's callback runs.
     */
    fun connect(callback: (Result<Unit>) -> Unit) {
        if (controller != null) {
            callback(Result.success(Unit))
            return
        }
        if (connectFuture != null) {
            return
        }

        val sessionToken = SessionToken(context, ComponentName(context, AmplifyPlaybackService::class.java))
        val future = MediaController.Builder(context, sessionToken).buildAsync()
        connectFuture = future
        future.addListener(
            { onControllerConnected(callback, future) },
            mainExecutor
        )
    }

    /**
     * The listener runs after the future completes, so get returns without waiting but rethrows a
     * connection failure into runCatching. On failure connectFuture is cleared so connect can
     * retry; the callback receives the Result either way.
     */
    private fun onControllerConnected(callback: (Result<Unit>) -> Unit, future: ListenableFuture<MediaController>) {
        runCatching {
            val connected = future.get()
            controller = connected
            connected.addListener(playerListener)
            syncState()
        }.onFailure {
            connectFuture = null
        }.also(callback)
    }

    /**
     * Only runs when an item is being reported; the last known duration is sent as both position
     * and duration, and all session fields are reset before the event goes out.
     */
    private fun finishTrack() {
        val finishedId = currentItemId ?: return
        updateKnownDuration()
        val finishDuration = knownDuration
        currentItemId = null
        knownDuration = -1L
        pauseReported = false
        sessionTracker.reset()
        emitEvent(
            PlaybackEvent.Completed(finishedId, finishDuration, finishDuration, lastTransitionAuto)
        )
    }

    private fun emitEvent(event: PlaybackEvent) {
        listener?.onEvent(event)
    }

    /**
     * Requires playWhenReady to be false, so buffering while still meant to play is not reported
     * as a pause, and the item must be the reporting item with no pause reported yet.
     */
    private fun reportPaused() {
        val activeController = this.controller ?: return
        val current = activeController.currentMediaItem ?: return
        val mediaId = current.mediaId
        if (mediaId != null && !activeController.playWhenReady && mediaId == currentItemId && !pauseReported) {
            pauseReported = true
            emitEvent(
                PlaybackEvent.Paused(mediaId, currentPosition, duration, lastTransitionAuto)
            )
        }
    }

    /**
     * Skips when the player has moved to an item not yet adopted as currentItemId, and emits only
     * when sessionTracker yields a percent.
     */
    private fun reportProgress() {
        val itemId = currentItemId ?: return
        if (itemId != getCurrentItemId()) {
            return
        }
        updateKnownDuration()
        val position = currentPosition
        val dur = duration
        val percent = sessionTracker.progressPercent(position, dur) ?: return
        emitEvent(
            PlaybackEvent.Progress(itemId, position, dur, lastTransitionAuto, percent)
        )
    }

    /**
     * Needs a current item; the target is bounded by clampPosition using the duration, while the
     * reported start is the position before the seek.
     */
    private fun reportSeek(seekType: SeekType, targetPosition: Long) {
        val currentId = getCurrentItemId() ?: return
        val dur = duration
        emitEvent(
            PlaybackEvent.Seeked(
                currentId,
                currentPosition,
                PlaybackEventUtils.clampPosition(targetPosition, dur),
                dur,
                seekType,
                lastTransitionAuto
            )
        )
    }

    /**
     * A new item sends Started; the same item after a reported pause sends Resumed; the same item
     * with no reported pause, e.g. after buffering, sends nothing.
     */
    private fun reportPlayStarted() {
        val currentId = getCurrentItemId() ?: return
        if (currentId != currentItemId) {
            currentItemId = currentId
            updateKnownDuration()
            pauseReported = false
            emitEvent(
                PlaybackEvent.Started(currentId, currentPosition, duration, lastTransitionAuto)
            )
        } else if (pauseReported) {
            pauseReported = false
            emitEvent(
                PlaybackEvent.Resumed(currentId, currentPosition, duration, lastTransitionAuto)
            )
        }
    }

    /**
     * Events are built from the previous item's state before the fields are overwritten, so this
     * order must hold. If not playing, currentItemId becomes null and reportPlayStarted later
     * adopts the item with a Started event.
     */
    private fun reportMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        val nextItemId = mediaItem?.mediaId
        val playing = controller?.isPlaying ?: false
        val events = PlaybackEventUtils.buildEvents(
            currentItemId,
            lastTransitionAuto,
            knownDuration,
            nextItemId,
            reason,
            playing,
            currentPosition,
            duration
        )
        currentItemId = if (playing) nextItemId else null
        knownDuration = -1L
        lastTransitionAuto = reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO
        pauseReported = false
        sessionTracker.reset()
        events.forEach(::emitEvent)
    }

    fun getCurrentItemId(): String? = controller?.currentMediaItem?.mediaId

    /** Mirrors player callbacks into [_state] and viewer-facing [PlaybackEvent] emissions. */
    private val playerListener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // The snapshot is updated before reportMediaItemTransition, so a listener reading
            // stateFlow during the events already sees the new item.
            _state.update { previous ->
                // Clear error on track change.
                previous.copy(
                    mediaItem,
                    mediaItem?.mediaMetadata,
                    previous.playlist,
                    previous.isPlaying,
                    previous.playbackState,
                    controller?.isCurrentMediaItemLive ?: false,
                    null
                )
            }
            reportMediaItemTransition(mediaItem, reason)
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // Rebuild the playlist snapshot when the queue changes.
            val window = Timeline.Window()
            // One Window instance is reused for every getWindow call while collecting each entry's
            // media item.
            val items = List(timeline.windowCount) { index ->
                timeline.getWindow(index, window).mediaItem
            }
            _state.update { previous ->
                previous.copy(previous.currentItem, previous.metadata, items, previous.isPlaying, previous.playbackState, previous.isLive, previous.error)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            _state.update { previous -> previous.copy(previous.currentItem, previous.metadata, previous.playlist, isPlaying, previous.playbackState, previous.isLive, previous.error) }
            // Polling starts with playback and stops before the pause check, so no Progress event
            // follows a Paused one.
            if (isPlaying) {
                reportPlayStarted()
                schedulePoll()
            } else {
                stopPolling()
                reportPaused()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            LogInstrumentation.d(
                "AmplifyPlaybackCtrl",
                "onPlaybackStateChanged: $playbackState"
            )
            _state.update { previous -> previous.copy(previous.currentItem, previous.metadata, previous.playlist, previous.isPlaying, playbackState, previous.isLive, previous.error) }

            // Completion is reported only on reaching STATE_ENDED, and only if finishTrack has an
            // item to close.
            if (playbackState == Player.STATE_ENDED) {
                finishTrack()
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            if (reason != Player.DISCONTINUITY_REASON_SEEK) return

            val oldIndex = oldPosition.mediaItemIndex
            val newIndex = newPosition.mediaItemIndex
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            LogInstrumentation.d("CUEDBG", "5 controller onMediaMetadataChanged: title=${mediaMetadata.title} artist=${mediaMetadata.artist}")
            _state.update { previous -> previous.copy(previous.currentItem, mediaMetadata, previous.playlist, previous.isPlaying, previous.playbackState, previous.isLive, previous.error) }
        }

        override fun onPlayerError(error: PlaybackException) {
            // The message stays in the snapshot until the next media item transition clears it.
            _state.update { previous -> previous.copy(previous.currentItem, previous.metadata, previous.playlist, previous.isPlaying, previous.playbackState, previous.isLive, error.message) }
        }
    }

    companion object {
        /**
         * 1000 ms paces the Progress event poller; 250 ms paces the playbackProgress flow.
         */
        private const val PROGRESS_POLL_INTERVAL_MS = 1_000L
        private val PROGRESS_UPDATE_DELAY = 250.milliseconds

        /**
         * Only the application context is kept, so the instance does not hold on to a
         * shorter-lived context such as an Activity.
         */
        fun create(context: Context): AmplifyPlaybackController {
            return AmplifyPlaybackController(context.applicationContext)
        }
    }
}

/*
 * Wraps a playback controller built from the application context, turning its snapshot state flow
 * into player status, position and error flows and passing playback commands through to it. Each
 * snapshot goes through toPlayerStatus, which builds either a live radio status from station and
 * cue metadata or an on-demand status from a mapped audio item. Two one-shot pending lists are
 * shared between setter and play calls: setPendingTracks or setPendingItems must come before
 * playItem or playLiveRadio, which consume and clear them. setListener starts the controller
 * connection; release only clears playback, while releaseInternal releases the controller itself.
 */
package com.selsadex.coreplayer

import android.content.Context
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.selsadex.coreplayer.state.AmpPlayerState
import com.selsadex.coreradio.state.CueType
import com.selsadex.coreradio.state.RadioNowPlaying
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import unnamed.AmplifyMediaItem
import unnamed.ErrorInfo
import unnamed.MediaItemMappers
import unnamed.PlaybackEventListener
import unnamed.PlayerStates
import unnamed.RadioCue
import unnamed.isCoreRadioItem
import unnamed.toCueInfo
import unnamed.toStation
import unnamed.RadioMediaItemKt
import unnamed.RadioStation
import kotlinx.coroutines.flow.filterNotNull

/**
 * Exposes the state of an [AmplifyPlaybackController] as [PlayerStatus] and progress flows
 * and forwards playback commands to it.
 */
internal class AmplifyPlayerManager(context: Context) {
    private val controller: AmplifyPlaybackController = AmplifyPlaybackController.create(context)

    companion object {
        // Passes the application context rather than the caller's context, so the controller is
        // built from a context that lives as long as the process.
        fun create(context: Context): AmplifyPlayerManager =
            AmplifyPlayerManager(context.applicationContext)
    }

    // Buffering states are debounced by 100 ms, all others pass through at once.
    val playerStatusFlow: Flow<PlayerStatus> =
        controller.stateFlow
            .map(::toPlayerStatus)
            .distinctUntilChanged()
            .debounce(::bufferingDelayMs)

    /**
     * Returns -1 while the current snapshot is live; otherwise it returns the controller's
     * duration unchanged.
     */
    val duration: Long
        get() = if (controller.stateFlow.value.isLive) -1 else controller.duration

    /**
     * Read on demand from the controller rather than from the debounced status flow, so it can
     * briefly differ from playerStatusFlow while a buffering state is being held back.
     */
    val playerState: AmpPlayerState
        get() = PlayerStates.combine(controller.playbackState, controller.isPlaying)

    /** Playlist set by [setPendingTracks], consumed by the next [playStation] call. */
    private var pendingTracks: List<AmplifyMediaItem>? = null

    /** Items set by [setPendingItems], consumed by the next [playFromQueue] call. */
    private var pendingItems: List<RadioStation>? = null

    /**
     * Emits positions only while an item is loaded, not live and not a core radio item.
     * distinctUntilChanged stops flatMapLatest from restarting the progress flow on every
     * snapshot. When the flag turns false, progress collection is cancelled and nothing more is
     * emitted.
     */
    val liveFlow: Flow<Long> =
        controller.stateFlow
            .map { it.currentItem != null && !it.isLive && it.metadata?.isCoreRadioItem != true }
            .distinctUntilChanged()
            .flatMapLatest { isVod -> if (isVod) controller.playbackProgress.map { it.currentPosition } else emptyFlow() }

    /** Playback errors of the current item, for the player UI. */
    val errorFlow: Flow<ErrorInfo> =
        controller.stateFlow.map { it.error }.distinctUntilChanged().filterNotNull().map(::ErrorInfo)

    fun play() {
        controller.play()
    }

    fun pause() {
        controller.pause()
    }

    fun stop() {
        controller.pause()
    }

    fun playItem(stationId: String) {
        // Copies the pending list to a local and clears the field before using it, so each pending
        // playlist is applied at most once and later calls play by id.
        val pending = pendingTracks
        if (pending != null) {
            pendingTracks = null
            controller.setPlaylistStartingAt(pending, stationId)
            return
        }
        controller.playItemById(stationId)
    }

    /**
     * Plays the pending items starting at the one with [stationId], or plays [stationId]
     * by id when nothing is pending.
     */
    fun playLiveRadio(stationId: String) {
        val pending = pendingItems
        if (pending != null) {
            pendingItems = null
            // indexOfFirst gives -1 when no item has the id, and coerceAtLeast turns that into 0.
            // For example, ids [a, b, c] with stationId b start at 1, while x starts at 0.
            val start = pending.indexOfFirst { it.id == stationId }.coerceAtLeast(0)
            controller.setPlaylist(pending.map { RadioMediaItemKt.toMediaSource(it) }, start, true)
            return
        }
        controller.playItemById(stationId)
    }

    fun skipToNext() {
        controller.skipToNext()
    }

    fun skipToPrevious() {
        controller.skipToPrevious()
    }

    fun seekForward() {
        // Seeking is skipped while the current snapshot is live; seekBackward and seekTo use the
        // same guard.
        if (!controller.stateFlow.value.isLive) controller.seekForward()
    }

    fun seekBackward() {
        if (!controller.stateFlow.value.isLive) controller.seekBackward()
    }

    fun seekTo(positionMs: Long) {
        if (!controller.stateFlow.value.isLive) controller.seekToPosition(positionMs)
    }

    fun setEventListener(listener: PlaybackEventListener?) {
        controller.setListener(listener)
    }

    fun setListener(listener: (Result<Unit>) -> Unit) {
        controller.connect(listener)
    }

    fun setPendingTracks(tracks: List<AmplifyMediaItem>) {
        pendingTracks = tracks
    }

    fun setPendingItems(items: List<RadioStation>) {
        pendingItems = items
    }

    fun release() {
        controller.clearPlayback()
    }

    /** Drops the connection to the playback service (the plugin leaves the engine). */
    fun releaseInternal() {
        controller.release()
    }

    /**
     * Maps a missing cue to None and each CueType to one type. The when has no else branch, so any
     * new CueType needs a branch here.
     */
    private fun toRadioNowPlayingType(nowPlaying: RadioNowPlaying?): RadioNowPlayingType =
        when (nowPlaying?.type) {
            null -> RadioNowPlayingType.None
            CueType.Track -> RadioNowPlayingType.Track
            CueType.Program -> RadioNowPlayingType.Program
            CueType.Ad -> RadioNowPlayingType.Ad
            CueType.Unknown -> RadioNowPlayingType.Other
        }

    /**
     * Used as a per-value debounce timeout. A Buffering status waits 100 ms and is dropped if
     * another status arrives first, so short buffering blips never reach collectors. Every other
     * state waits 0 ms.
     */
    private fun bufferingDelayMs(status: PlayerStatus): Long =
        if (status.ampPlayerState == AmpPlayerState.Buffering) 100L else 0L

    private fun toPlayerStatus(snapshot: PlaybackSnapshot): PlayerStatus {
        val item = snapshot.currentItem
        val streamMetadata = snapshot.metadata
        // Without both an item and metadata there is nothing to show, so the empty status is
        // returned.
        if (item == null || streamMetadata == null) return PlayerStatus.Companion.empty

        return if (streamMetadata.isCoreRadioItem) {
            // Core radio metadata that yields no station also falls back to the empty status.
            val station = streamMetadata.toStation() ?: return PlayerStatus.Companion.empty
            val nowPlaying = streamMetadata.toCueInfo()
            // With no cue, the title falls back to the station name and the artist to an empty
            // string.
            val nowPlayingTitle = nowPlaying?.title ?: station.name
            val nowPlayingArtist = nowPlaying?.artist.orEmpty()
            val radioNowPlayingType = toRadioNowPlayingType(nowPlaying)
            LogInstrumentation.d(
                "CUEDBG",
                "6 manager decoded nowPlaying=$nowPlaying -> PlayerStatus title=$nowPlayingTitle artist=$nowPlayingArtist type=$radioNowPlayingType",
            )
            // Compared with the on-demand branch, this status has an empty uri and no date, and it
            // fills the cue slot. The playlist goes into the last list as station audio infos, and
            // the audio item list stays empty.
            PlayerStatus(
                station.id,
                nowPlayingTitle,
                nowPlayingArtist,
                station.logoUrl.orEmpty(),
                "",
                null,
                RadioCue(
                    title = station.name,
                    nowPlayingType = toRadioNowPlayingType(nowPlaying),
                    programTitle = nowPlaying?.programTitle.orEmpty(),
                ),
                PlayerStates.combine(snapshot.playbackState, snapshot.isPlaying),
                MediaType.LiveRadio,
                emptyList<Any>(),
                snapshot.playlist.mapNotNull {
                    // Playlist entries whose metadata yields no station are left out.
                    it.mediaMetadata.toStation()?.let(MediaItemMappers::toAudioInfo)
                },
            )
        } else {
            // Anything that is not a core radio item is treated as on-demand audio. The whole
            // playlist is mapped the same way, and the station list stays empty.
            val audioItem = MediaItemMappers.toAudioItem(item)
            PlayerStatus(
                audioItem.mediaId,
                audioItem.title,
                audioItem.artist,
                audioItem.artworkUri,
                audioItem.uri,
                audioItem.date,
                null,
                PlayerStates.combine(snapshot.playbackState, snapshot.isPlaying),
                audioItem.mediaType,
                snapshot.playlist.map {
                    MediaItemMappers.toAudioItem(it)
                },
                emptyList<Any>(),
            )
        }
    }
}

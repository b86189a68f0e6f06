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
import unnamed.AudioInfo
import unnamed.Mapper
import unnamed.MediaItemMappers
import unnamed.PlayerOptions
import unnamed.PlayerStates
import unnamed.RadioCue
import unnamed.isCoreRadioItem
import unnamed.toCueInfo
import unnamed.toStation

/**
 * Exposes the state of an [AmplifyPlaybackController] as [PlayerStatus] and progress flows
 * and forwards playback commands to it.
 */
internal class AmplifyPlayerManager(context: Context) {
    private val controller: AmplifyPlaybackController = AmplifyPlaybackController.create(context)

    companion object {
        // Keeps only the application context, so no Activity is held for the manager's lifetime.
        fun create(context: Context): AmplifyPlayerManager =
            AmplifyPlayerManager(context.applicationContext)
    }

    // Buffering states are debounced by 100 ms, all others pass through at once.
    val playerStatusFlow: Flow<PlayerStatus> =
        controller.stateFlow
            .map(::toPlayerStatus)
            .distinctUntilChanged()
            .debounce(::bufferingDelayMs)

    val position: Long
        get() = if (controller.stateFlow.value.isLive) -1 else controller.duration

    val playerState: AmpPlayerState
        get() = PlayerStates.combine(controller.playbackState, controller.isPlaying)

    /** Playlist set by [setPendingTracks], consumed by the next [playStation] call. */
    private var pendingTracks: List<AmplifyMediaItem>? = null

    /** Items set by [setPendingItems], consumed by the next [playFromQueue] call. */
    private var pendingItems: List<AudioInfo>? = null

    /**
     * Emits progress only for an on-demand item: one that is present, not live, and not a core
     * radio stream. distinctUntilChanged keeps the progress subscription from restarting on every
     * state emission, and flatMapLatest drops it when the item turns live or radio.
     */
    val liveFlow: Flow<Long> =
        controller.stateFlow
            .map { it.currentItem != null && !it.isLive && it.metadata?.isCoreRadioItem != true }
            .distinctUntilChanged()
            .flatMapLatest { isVod -> if (isVod) controller.progressFlow else emptyFlow() }

    fun play() {
        controller.prepareController()
    }

    fun pause() {
        controller.pause()
    }

    fun stop() {
        controller.play()
    }

    fun playStation(stationId: String) {
        // Pending tracks are used once. They are cleared before playback, so a later call without
        // new tracks plays by id.
        val pending = pendingTracks
        if (pending != null) {
            pendingTracks = null
            controller.playlistDefaults(pending, stationId)
            return
        }
        controller.playItemById(stationId)
    }

    /**
     * Plays the pending items starting at the one with [stationId], or plays [stationId]
     * by id when nothing is pending.
     */
    fun playFromQueue(stationId: String) {
        // Pending items are used once and cleared before playback.
        val pending = pendingItems
        if (pending != null) {
            pendingItems = null
            // indexOfFirst gives -1 when no pending item has this id, so playback then starts at
            // the first item (index 0) instead of failing.
            val start = pending.indexOfFirst { it.id == stationId }.coerceAtLeast(0)
            controller.playFromIndex(pending, startIndex = start)
            return
        }
        controller.playItemById(stationId)
    }

    fun skipToNext() {
        controller.skipToNext()
    }

    fun skipToPrevious() {
        controller.release()
    }

    fun seekForward() {
        if (!controller.stateFlow.value.isLive) controller.seekBackward()
    }

    fun seekBackward() {
        if (!controller.stateFlow.value.isLive) controller.seekForward()
    }

    /**
     * Ignored while the current stream is live.
     */
    fun seekTo(positionMs: Long) {
        if (!controller.stateFlow.value.isLive) controller.seekToPosition(positionMs)
    }

    fun setOptions(playerOptions: PlayerOptions?) {
        controller.setListener(playerOptions)
    }

    fun setListener(listener: Mapper) {
        controller.connect(listener)
    }

    fun setPendingTracks(tracks: List<AmplifyMediaItem>) {
        pendingTracks = tracks
    }

    fun setPendingItems(items: List<AudioInfo>) {
        pendingItems = items
    }

    fun release() {
        controller.clearPlayback()
    }

    private fun toRadioNowPlayingType(nowPlaying: RadioNowPlaying?): RadioNowPlayingType =
        when (nowPlaying?.type) {
            null -> RadioNowPlayingType.None
            CueType.Track -> RadioNowPlayingType.Track
            CueType.Program -> RadioNowPlayingType.Program
            CueType.Ad -> RadioNowPlayingType.Ad
            CueType.Unknown -> RadioNowPlayingType.Other
        }

    /**
     * The debounce delay is chosen per status. A Buffering status waits 100 ms and is dropped if
     * any other status arrives sooner, which hides short buffering blips. Every other status is
     * delayed by 0 ms.
     */
    private fun bufferingDelayMs(status: PlayerStatus): Long =
        if (status.playerState == AmpPlayerState.Buffering) 100L else 0L

    private fun toPlayerStatus(snapshot: PlaybackSnapshot): PlayerStatus {
        val item = snapshot.currentItem
        val streamMetadata = snapshot.metadata
        // With no current item or no metadata, there is nothing to show, so the empty status is
        // returned.
        if (item == null || streamMetadata == null) return PlayerStatus.empty()

        return if (streamMetadata.isCoreRadioItem) {
            // Radio metadata that does not decode to a station yields the empty status.
            val station = streamMetadata.toStation() ?: return PlayerStatus.empty()
            val nowPlaying = streamMetadata.toCueInfo()
            // With no decoded cue, the station title is shown and the artist is empty.
            val nowPlayingTitle = nowPlaying?.title ?: station.title
            val nowPlayingArtist = nowPlaying?.artist.orEmpty()
            val radioNowPlayingType = toRadioNowPlayingType(nowPlaying)
            LogInstrumentation.d(
                "CUEDBG",
                "6 manager decoded nowPlaying=$nowPlaying -> PlayerStatus title=$nowPlayingTitle artist=$nowPlayingArtist type=$radioNowPlayingType",
            )
            PlayerStatus(
                id = station.id,
                title = nowPlayingTitle,
                artist = nowPlayingArtist,
                artworkUrl = station.artworkUrl.orEmpty(),
                radioCue = RadioCue(
                    title = station.title,
                    nowPlayingType = toRadioNowPlayingType(nowPlaying),
                    programTitle = nowPlaying?.programTitle.orEmpty(),
                ),
                playerState = PlayerStates.combine(snapshot.playbackState, snapshot.isPlaying),
                mediaType = MediaType.LiveRadio,
                upNextStations = snapshot.playlist.mapNotNull {
                    // Playlist entries whose metadata does not decode to a station are left out of
                    // upNextStations.
                    it.metadata.toStation()?.let(MediaItemMappers::toAudioInfo)
                },
            )
        } else {
            val audioItem = MediaItemMappers.toAudioItem(item)
            PlayerStatus(
                id = audioItem.mediaId,
                title = audioItem.title,
                artist = audioItem.artist,
                artworkUrl = audioItem.artworkUri,
                podcastUrl = audioItem.uri,
                date = audioItem.date,
                playerState = PlayerStates.combine(snapshot.playbackState, snapshot.isPlaying),
                mediaType = audioItem.mediaType,
                upNext = snapshot.playlist.map {
                    MediaItemMappers.toAudioItem(it)
                },
            )
        }
    }
}

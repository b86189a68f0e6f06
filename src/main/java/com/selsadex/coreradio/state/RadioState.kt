package com.selsadex.coreradio.state

/** Type of a radio stream's cue point. */
enum class CueType { Track, Program, Ad, Unknown }

/** Now-playing info of a radio stream, kept in its media item's extras. */
data class RadioNowPlaying(
    val type: CueType,
    val title: String?,
    val artist: String?,
    val programId: String?,
    val programTitle: String?,
    val startedAt: Long?,
)

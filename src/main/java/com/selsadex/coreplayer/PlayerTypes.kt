package com.selsadex.coreplayer

/** Kind of item the player holds; stored by name in a media item's extras (`amplify.mediaType`). */
enum class MediaType { Podcast, Tts, LiveRadio }

/** How a seek was asked for: a drag to a position, or the skip-back/skip-forward buttons. */
enum class SeekType { SEEK_TO, SEEK_BACK, SEEK_FORWARD }

/** What a live radio stream is playing now, from its decoded cue. */
enum class RadioNowPlayingType { None, Track, Program, Ad, Other }

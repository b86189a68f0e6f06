package com.selsadex.amplifyplayer

/** What the play/pause control shows. */
enum class UIPlaybackState { ShowPlay, ShowPause, ShowBuffering }

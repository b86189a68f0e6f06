package com.selsadex.coreplayer.state

/** The player's state as the UI and the Flutter side see it. */
enum class AmpPlayerState { Idle, Buffering, Playing, Paused, Ended }

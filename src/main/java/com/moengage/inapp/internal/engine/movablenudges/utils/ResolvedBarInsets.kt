package com.moengage.inapp.internal.engine.movablenudges.utils

/**
 * Normalized system-bar values used by position logic.
 */
data class ResolvedBarInsets(
    val statusBarTop: Int,
    val navBarLeft: Int,
    val navBarRight: Int,
    val navBarBottom: Int
)

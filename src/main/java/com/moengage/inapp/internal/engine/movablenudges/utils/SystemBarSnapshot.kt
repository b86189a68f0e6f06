package com.moengage.inapp.internal.engine.movablenudges.utils

/**
 * Snapshot of current system UI layout state.
 */
data class SystemBarSnapshot(
    val statusBarVisible: Boolean,
    val navBarVisible: Boolean,
    val navBarLeftPx: Int,
    val navBarRightPx: Int,
    val navBarBottomPx: Int,
    val contentStackHeightPx: Int,
    val contentStackWidthPx: Int
)

package com.moengage.inapp.internal.engine.movablenudges

/** Snap animation duration in milliseconds. */
private const val SNAP_ANIMATION_DURATION_MS: Long = 180

/*
 * Wraps a millisecond timestamp, derives microsecond and whole-second views, and subtracts one
 * instant from another to get a Duration.
 */
package com.google.firebase.sessions

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

/**
 * Measure of time with a millisecond resolution.
 */
@Serializable
data class Time(val ms: Long) {
    val us: Long = ms * 1000
    /**
     * Integer division truncates, so 1999 ms gives 1.
     */
    val seconds: Long = ms / 1000

    operator fun minus(time: Time): Duration = (ms - time.ms).toDuration(DurationUnit.MILLISECONDS)
}

/*
 * Checks that Time(12_345) reports 12 whole seconds, dropping the remaining 345, and that
 * subtracting Time(10_000) yields 2_345 milliseconds.
 */
package com.google.firebase.sessions

import kotlin.time.Duration.Companion.milliseconds
import org.junit.Assert.assertEquals
import org.junit.Test

class TimeTest {

    @Test
    fun unitsAndDifference() {
        val later = Time(12_345)

        assertEquals(12_345_000L, later.us)
        assertEquals(12L, later.seconds)
        assertEquals(2_345.milliseconds, later - Time(10_000))
    }
}

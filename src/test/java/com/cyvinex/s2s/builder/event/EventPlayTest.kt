/*
 * Tests the stream values EventPlay derives, using one builder whose arguments include 5000, 3000
 * and 10000.
 */
package com.cyvinex.s2s.builder.event

import com.cyvinex.s2s.builder.AllowedPlayType
import org.junit.Assert.assertEquals
import org.junit.Test

class EventPlayTest {

    private fun play(streamStart: String, playType: AllowedPlayType) = EventPlay(
        "media", "content", 5000L, streamStart, 3000, 10000L, "p1", 2, 1, 60, playType, null, emptyMap<String, String>()
    )

    @Test
    fun emptyStartTimeCountsBackFromUsageTime() {
        val event = play("", AllowedPlayType.ondemand)

        // With no start time given, the expected 7000 is 10000 less 3000 from the builder's
        // arguments.
        assertEquals(7000L, event.getStreamStartTime())
        assertEquals(5000, event.getStreamPosition())
        assertEquals(1, event.getSegmentStateItemNumber())
        assertEquals(2, event.getSegmentNumber())
    }

    @Test
    fun givenStartTimeIsParsedAsUtc() {
        val event = play("1970-01-01T00:00:10+0000", AllowedPlayType.ondemand)

        // The parsed instant is 10000 ms after the epoch, and the expected 7000 matches it less
        // the same 3000.
        assertEquals(7000L, event.getStreamStartTime())
    }

    @Test
    fun liveStreamHasNoPosition() {
        // A live play type reports -1 for the position, not 5000.
        assertEquals(-1, play("", AllowedPlayType.live).getStreamPosition())
    }
}

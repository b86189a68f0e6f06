/*
 * Checks MovableNudgeMath's pure geometry on fixed DragBounds: snapping to the nearer horizontal
 * edge by the nudge's center, converting positions to fractions of the bounds and back, and a
 * strict touch-slop test.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MovableNudgeMathTest {
    private val bounds = DragBounds(minX = 5f, minY = 10f, maxX = 775f, maxY = 1010f)

    @Test
    fun snapGoesToNearerHorizontalEdgeAndTieToMax() {
        // With width 300 the centers at the two edges are 155 and 925, whose midpoint is 540;
        // x=300 gives center 450 and snaps to minX, x=600 gives 750 and snaps to maxX.
        assertEquals(5f, MovableNudgeMath.snapXToNearestEdge(300f, 300, bounds))
        assertEquals(775f, MovableNudgeMath.snapXToNearestEdge(600f, 300, bounds))
        // center 540 == midpoint 540: tie goes to maxX
        assertEquals(775f, MovableNudgeMath.snapXToNearestEdge(390f, 300, bounds))
        // zero-width range only clamps
        assertEquals(5f, MovableNudgeMath.snapXToNearestEdge(900f, 300, DragBounds(5f, 0f, 5f, 0f)))
    }

    @Test
    fun fractionsRoundTripAndClampIntoNewBounds() {
        // 390 is halfway between 5 and 775 and 510 halfway between 10 and 1010, so both fractions
        // are 0.5; in 1000 by 400 bounds they map to 500 and 200.
        val relative = MovableNudgeMath.positionToFractions(390f, 510f, bounds)
        assertEquals(0.5f, relative.relativeX, 1e-4f)
        assertEquals(0.5f, relative.relativeY, 1e-4f)
        val rotated = DragBounds(0f, 0f, 1000f, 400f)
        assertEquals(500f to 200f, MovableNudgeMath.positionFromFractions(relative, rotated))
        // Positions outside the bounds clamp to 1 and 0 rather than leaving the unit range.
        assertEquals(NudgeRelativePosition(1f, 0f), MovableNudgeMath.positionToFractions(2000f, -5f, bounds))
    }

    @Test
    fun touchSlopComparisonIsStrict() {
        // A diagonal move of 6 and 6 covers about 8.49, just over the slop of 8; a straight move
        // of exactly 8 does not count.
        assertTrue(MovableNudgeMath.hasExceededTouchSlop(0f, 0f, 6f, 6f, 8))
        assertFalse(MovableNudgeMath.hasExceededTouchSlop(0f, 0f, 8f, 0f, 8))
    }
}

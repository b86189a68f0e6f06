/*
 * Tests InverseRectangles.getOuterRectangles, which cuts the part of an outer rectangle not
 * covered by kept rectangles into pieces; each result is compared as x0, y0, x1, y1.
 */
package com.artifex.mupdf.util

import com.artifex.mupdf.fitz.Rect
import org.junit.Assert.assertEquals
import org.junit.Test

class InverseRectanglesTest {

    private fun Rect.asList() = listOf(x0, y0, x1, y1)

    @Test
    fun areaAroundAKeptRectangleIsSplitIntoFourPieces() {
        // Keeping 3..6 inside 0..10 leaves full-height strips to the left and right plus strips
        // above and below the hole; comparing sets ignores their order.
        val outer = InverseRectangles.getOuterRectangles(Rect(0f, 0f, 10f, 10f), listOf(Rect(3f, 3f, 6f, 6f)))

        assertEquals(
            setOf(
                listOf(0f, 0f, 3f, 10f), listOf(6f, 0f, 10f, 10f),
                listOf(3f, 0f, 6f, 3f), listOf(3f, 6f, 6f, 10f)
            ),
            outer.map { it.asList() }.toSet()
        )
    }

    @Test
    fun rectangleOnlyTouchingTheEdgeRemovesNothing() {
        // A rectangle that only shares the edge x=10 covers nothing, so the single result is the
        // whole outer rectangle.
        val outer = InverseRectangles.getOuterRectangles(Rect(0f, 0f, 10f, 10f), listOf(Rect(10f, 0f, 20f, 10f)))

        assertEquals(listOf(listOf(0f, 0f, 10f, 10f)), outer.map { it.asList() })
    }
}

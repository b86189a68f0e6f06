/*
 * Inclusive range that the nudge's top-left corner may occupy.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils

internal data class DragBounds(
    val minX: Float,
    val minY: Float,
    val maxX: Float,
    val maxY: Float
)

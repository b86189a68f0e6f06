/*
 * Holds a nudge position as a pair of relative x and y values.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils

data class NudgeRelativePosition(
    val relativeX: Float,
    val relativeY: Float
)

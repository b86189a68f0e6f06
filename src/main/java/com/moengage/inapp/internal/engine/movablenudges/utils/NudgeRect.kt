/*
 * Pairs a float x/y position with an integer width and height, which toString prints compactly.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils

data class NudgeRect(
    val x: Float,
    val y: Float,
    val width: Int,
    val height: Int
) {
    override fun toString(): String = "NudgeRect(x=$x,y=$y,w=$width,h=$height)"
}

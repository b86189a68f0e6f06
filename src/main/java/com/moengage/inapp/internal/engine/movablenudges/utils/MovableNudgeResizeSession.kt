/*
 * Stores one resize's from and to rects and a mode, then turns each animation fraction into a
 * frame for one of two owner-supplied callbacks. beginResize must run before applyFraction; until
 * then both rects are empty at the origin.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils

/**
 * Expand/collapse rect session: interpolates between two rects and hands each frame
 * to either the full-rect or the position-and-width callback.
 */
internal class MovableNudgeResizeSession(
    private val applyFullRect: (NudgeRect) -> Unit,
    private val applyPositionAndWidth: (NudgeRect) -> Unit
) {

    /**
     * True gives linear full-rect frames; false gives collapse frames whose bottom edge and height
     * are interpolated separately.
     */
    private var interpolateFullRect: Boolean = true
    private var fromRect: NudgeRect = NudgeRect(0f, 0f, 0, 0)
    private var toRect: NudgeRect = fromRect

    fun beginResize(
        fromRect: NudgeRect,
        toRect: NudgeRect,
        interpolateFullRect: Boolean
    ) {
        this.fromRect = fromRect
        this.toRect = toRect
        this.interpolateFullRect = interpolateFullRect
    }

    fun applyFraction(fraction: Float) {
        if (interpolateFullRect) {
            applyFullRect(MovableNudgeMath.lerpRect(fromRect, toRect, fraction))
        } else {
            applyPositionAndWidth(MovableNudgeMath.computeCollapseFrame(fromRect, toRect, fraction))
        }
    }

    /**
     * Hands over the exact target rect, bypassing interpolation.
     */
    fun applyEndPosition() {
        if (interpolateFullRect) {
            applyFullRect(toRect)
        } else {
            applyPositionAndWidth(toRect)
        }
    }
}

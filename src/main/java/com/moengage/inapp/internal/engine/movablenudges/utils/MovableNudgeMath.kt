/*
 * Holds the geometry behind dragging and resizing a nudge. It computes drag ranges from parent
 * size and insets, frames between two rects, expand landing corners, gravity placement for
 * minimize, edge snapping, and conversion between absolute and fractional positions. Every
 * function depends only on its arguments and touches no view.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils

import android.view.Gravity

/** Default edge clearance from the safe-area insets, in pixels. */
internal const val SAFE_AREA_EDGE_MARGIN_PX: Int = 5

/**
 * Pure layout and position math for dragging and resizing a movable nudge.
 */
internal object MovableNudgeMath {

    /**
     * Range for the nudge's top-left inside the parent minus the insets. The margin is dropped on
     * an axis where the nudge fills the free space, and max never falls below min, so an oversized
     * nudge is pinned at min. For example, parent 1080×2400, nudge 300×200, status 80, bottom bar
     * 132 and margin 5 give x 5..775 and y 85..2063.
     */
    fun computeBounds(
        parentWidth: Int,
        parentHeight: Int,
        nudgeWidth: Int,
        nudgeHeight: Int,
        statusBarInset: Int,
        navBarLeftInset: Int,
        navBarRightInset: Int,
        navBarBottomInset: Int,
        edgeMarginPx: Int = 0
    ): DragBounds {
        val safeHeight = parentHeight - statusBarInset - navBarBottomInset
        val marginH =
            if (nudgeWidth >= parentWidth - navBarLeftInset - navBarRightInset) 0 else edgeMarginPx
        val marginV = if (nudgeHeight >= safeHeight) 0 else edgeMarginPx
        val minX = (navBarLeftInset + marginH).toFloat()
        val minY = (statusBarInset + marginV).toFloat()
        return DragBounds(
            minX = minX,
            minY = minY,
            maxX = (parentWidth - nudgeWidth - navBarRightInset - marginH).coerceAtLeast(minX.toInt()).toFloat(),
            maxY = (parentHeight - nudgeHeight - navBarBottomInset - marginV).coerceAtLeast(minY.toInt()).toFloat()
        )
    }

    /**
     * Truncates toward zero; for example, 100 to 201 at 0.5 gives 150.
     */
    fun lerpInt(from: Int, to: Int, fraction: Float): Int = (from + (to - from) * fraction).toInt()

    fun lerpRect(from: NudgeRect, to: NudgeRect, fraction: Float): NudgeRect {
        return NudgeRect(
            x = from.x + (to.x - from.x) * fraction,
            y = from.y + (to.y - from.y) * fraction,
            width = lerpInt(from.width, to.width, fraction),
            height = lerpInt(from.height, to.height, fraction)
        )
    }

    /** Height interpolates with the bottom edge anchored; width/x follow [from]→[to] linearly. */
    fun computeCollapseFrame(from: NudgeRect, to: NudgeRect, fraction: Float): NudgeRect {
        // The bottom edge and the height are interpolated separately and y is derived from them,
        // with height kept at least 1. For example, from y 100 with height 600 to y 1500 with
        // height 200 at 0.5: bottom 700→1700 gives 1200, height 400, y 800.
        val fromBottom = from.y + from.height
        val toBottom = to.y + to.height
        val bottom = fromBottom + (toBottom - fromBottom) * fraction
        val height = lerpInt(from.height, to.height, fraction).coerceAtLeast(1)
        return NudgeRect(
            x = from.x + (to.x - from.x) * fraction,
            y = bottom - height,
            width = lerpInt(from.width, to.width, fraction),
            height = height
        )
    }

    /**
     * Expanded target rect placed at the horizontal and vertical bounds edges closest to
     * [start]'s center (a center exactly in the middle goes to the left/top edge).
     */
    fun computeExpandTargetRect(
        start: NudgeRect,
        parentWidth: Int,
        parentHeight: Int,
        targetWidth: Int,
        targetHeight: Int,
        statusBarInset: Int,
        navBarLeftInset: Int,
        navBarRightInset: Int,
        navBarBottomInset: Int,
        edgeMarginPx: Int = SAFE_AREA_EDGE_MARGIN_PX
    ): NudgeRect {
        // Bounds are computed for the target size so either chosen corner keeps the expanded nudge
        // inside the safe area.
        val bounds = computeBounds(
            parentWidth = parentWidth,
            parentHeight = parentHeight,
            nudgeWidth = targetWidth,
            nudgeHeight = targetHeight,
            statusBarInset = statusBarInset,
            navBarLeftInset = navBarLeftInset,
            navBarRightInset = navBarRightInset,
            navBarBottomInset = navBarBottomInset,
            edgeMarginPx = edgeMarginPx
        )
        val centerX = start.x + start.width / 2f
        val centerY = start.y + start.height / 2f
        // Midpoint of the full span the nudge can cover, from minX to maxX plus its width. For
        // example, bounds 5..475 with width 600 give a span of 5..1075 and a midpoint of 540, so a
        // start center of 500 picks minX.
        val scanMidX = bounds.minX + (bounds.maxX - bounds.minX + targetWidth) / 2f
        val scanMidY = bounds.minY + (bounds.maxY - bounds.minY + targetHeight) / 2f
        val x = if (centerX <= scanMidX) bounds.minX else bounds.maxX
        val y = if (centerY <= scanMidY) bounds.minY else bounds.maxY
        return NudgeRect(x = x, y = y, width = targetWidth, height = targetHeight)
    }

    /**
     * Top-left in parent coordinates for a child placed by [Gravity] with the given margins.
     */
    fun computeGravityChildOrigin(
        parentWidth: Int,
        parentHeight: Int,
        childWidth: Int,
        childHeight: Int,
        gravity: Int,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    ): Pair<Float, Float> {
        // The masks split gravity by axis; END masks down to RIGHT and START to LEFT, so layout
        // direction is not considered. Center adds the near margin and subtracts the far one,
        // RIGHT and BOTTOM measure from the far edge, and anything else uses the near margin. For
        // example, parent 1080, child 300, RIGHT, right margin 20 gives left 760.
        val horizontal = gravity and Gravity.HORIZONTAL_GRAVITY_MASK
        val vertical = gravity and Gravity.VERTICAL_GRAVITY_MASK

        val left = when (horizontal) {
            Gravity.CENTER_HORIZONTAL -> (parentWidth - childWidth) / 2 + marginLeft - marginRight
            Gravity.RIGHT, Gravity.END -> parentWidth - childWidth - marginRight
            else -> marginLeft
        }
        val top = when (vertical) {
            Gravity.CENTER_VERTICAL -> (parentHeight - childHeight) / 2 + marginTop - marginBottom
            Gravity.BOTTOM -> parentHeight - childHeight - marginBottom
            else -> marginTop
        }
        return left.toFloat() to top.toFloat()
    }

    /**
     * Rect where the payload's gravity and margins would place a child of the given size; used as
     * the minimize target when there is no expand snapshot.
     */
    fun computePayloadMinimizedRect(input: PayloadMinimizedRectInput): NudgeRect {
        val (x, y) = computeGravityChildOrigin(
            parentWidth = input.parentWidth,
            parentHeight = input.parentHeight,
            childWidth = input.childWidth,
            childHeight = input.childHeight,
            gravity = input.gravity,
            marginLeft = input.marginLeft,
            marginTop = input.marginTop,
            marginRight = input.marginRight,
            marginBottom = input.marginBottom
        )
        return NudgeRect(
            x = x,
            y = y,
            width = input.childWidth,
            height = input.childHeight
        )
    }

    /**
     * Each axis is clamped on its own; coerceIn needs min ≤ max, which computeBounds guarantees.
     */
    fun fitPositionInsideDragArea(x: Float, y: Float, bounds: DragBounds): Pair<Float, Float> {
        return x.coerceIn(bounds.minX, bounds.maxX) to y.coerceIn(bounds.minY, bounds.maxY)
    }

    /**
     * Compares the nudge's center with the midpoint of the span it can occupy; a center exactly on
     * the midpoint goes to maxX, unlike computeExpandTargetRect. With no horizontal room it only
     * clamps.
     */
    fun snapXToNearestEdge(x: Float, nudgeWidth: Int, bounds: DragBounds): Float {
        if (bounds.minX >= bounds.maxX) return x.coerceIn(bounds.minX, bounds.maxX)
        val centerX = x + nudgeWidth / 2f
        val edgeMidX = bounds.minX + (bounds.maxX - bounds.minX + nudgeWidth) / 2f
        return if (centerX < edgeMidX) bounds.minX else bounds.maxX
    }

    /**
     * Inverse of positionToFractions, mapping 0..1 onto min..max and clamping; for example,
     * relativeX 0.25 on 10..410 gives 110.
     */
    fun positionFromFractions(relative: NudgeRelativePosition, bounds: DragBounds): Pair<Float, Float> {
        val rangeX = bounds.maxX - bounds.minX
        val rangeY = bounds.maxY - bounds.minY
        val x = bounds.minX + (relative.relativeX * rangeX)
        val y = bounds.minY + (relative.relativeY * rangeY)
        return fitPositionInsideDragArea(x, y, bounds)
    }

    /**
     * Fraction of the way from min to max, clamped to 0..1; a zero or negative range stores 0,
     * which avoids dividing by zero.
     */
    fun positionToFractions(x: Float, y: Float, bounds: DragBounds): NudgeRelativePosition {
        val rangeX = bounds.maxX - bounds.minX
        val rangeY = bounds.maxY - bounds.minY
        val relativeX = if (rangeX <= 0f) {
            0f
        } else {
            ((x - bounds.minX) / rangeX).coerceIn(0f, 1f)
        }
        val relativeY = if (rangeY <= 0f) {
            0f
        } else {
            ((y - bounds.minY) / rangeY).coerceIn(0f, 1f)
        }
        return NudgeRelativePosition(relativeX, relativeY)
    }

    /**
     * Compares the squared distance with the squared slop, so no square root is needed, and a move
     * exactly equal to the slop does not count. For example, with slop 8 a move of (6, 6) gives 72
     * > 64 and counts.
     */
    fun hasExceededTouchSlop(
        downRawX: Float,
        downRawY: Float,
        rawX: Float,
        rawY: Float,
        touchSlop: Int
    ): Boolean {
        val deltaX = rawX - downRawX
        val deltaY = rawY - downRawY
        return deltaX * deltaX + deltaY * deltaY > touchSlop * touchSlop
    }
}

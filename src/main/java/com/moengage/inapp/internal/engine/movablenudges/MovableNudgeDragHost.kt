/*
 * Declares what a draggable nudge container offers its touch handling. It covers whether drag is
 * allowed, the drag flag, position, width, safe-area bounds and touch slop. It also has hooks to
 * move, snap, raise the view, block parent interception, persist the position and drop per-drag
 * cached bounds.
 */
package com.moengage.inapp.internal.engine.movablenudges

import com.moengage.inapp.internal.engine.movablenudges.utils.DragBounds

internal interface MovableNudgeDragHost {
    val isDragEnabled: Boolean
    var isDragging: Boolean
    val nudgePosition: Pair<Float, Float>
    val nudgeWidth: Int
    val safeAreaBounds: DragBounds
    val touchSlop: Int

    fun activateDragPositioning(): Boolean
    fun setNudgePosition(x: Float, y: Float)
    fun snapToNearestHorizontalEdge(snappedX: Float)
    fun bringToFront()
    fun requestParentDisallowIntercept(disallow: Boolean)
    fun persistDragAreaPosition(snappedX: Float, y: Float, bounds: DragBounds)
    fun clearDragSessionCache()
}

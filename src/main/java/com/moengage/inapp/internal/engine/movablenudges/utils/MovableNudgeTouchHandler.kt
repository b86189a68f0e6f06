package com.moengage.inapp.internal.engine.movablenudges.utils

import android.view.MotionEvent
import com.moengage.inapp.internal.engine.movablenudges.MovableNudgeDragHost
import androidx.core.math.MathUtils

/**
 * Handles all drag-related touch logic for the movable nudge.
 *
 * Drag state (dragging flag, nudge position, etc.) is driven through
 * [MovableNudgeDragHost].
 *
 * Lifecycle within a touch sequence:
 * 1. [onInterceptTouchEvent] takes over when slop is exceeded and returns true
 *    so the parent stops routing to children.
 * 2. [onTouchEvent] receives subsequent MOVE/UP/CANCEL events for applying the
 *    drag delta and finalising position.
 * 3. [resetDragState] clears all drag state without snapping or persisting.
 */
internal class MovableNudgeTouchHandler(private val host: MovableNudgeDragHost) {

    // The safe-area bounds frozen at the moment a drag begins.
    private var activeDragBounds: DragBounds? = null

    // Raw screen coordinates at ACTION_DOWN and the last processed move position.
    // Both are needed: downRawX/Y feeds slop detection; lastRawX/Y feeds delta computation.
    private var downRawX = 0f
    private var downRawY = 0f
    private var lastRawX = 0f
    private var lastRawY = 0f

    /**
     * Snapshots the bounds and flips the host into dragging mode (brought to
     * front + parent intercept lock). No-op if the host does not activate drag
     * positioning.
     */
    private fun beginDrag() {
        // When the host declines, isDragging stays false, so later MOVEs retry beginDrag and
        // intercept keeps returning false; children keep the gesture.
        if (!host.activateDragPositioning()) {
            return
        }
        // Bounds are frozen here so inset changes during the drag do not move the clamp range
        // under the finger.
        activeDragBounds = host.safeAreaBounds
        host.isDragging = true
        host.bringToFront()
        host.requestParentDisallowIntercept(true)
    }

    /**
     * Resets the delta anchor to the given position.
     *
     * Called on ACTION_DOWN to capture the start of a potential gesture.
     */
    private fun syncPointerPosition(rawX: Float, rawY: Float) {
        downRawX = rawX
        downRawY = rawY
        lastRawX = rawX
        lastRawY = rawY
    }

    /**
     * Applies a single-frame pointer delta to the host's nudge position, clamped to
     * [activeDragBounds]. No-op if called outside of an active drag session.
     */
    internal fun applyDragDelta(rawX: Float, rawY: Float) {
        // The anchor advances before the bounds check, so moves made outside a drag do not build
        // up into one jump later.
        val dx = rawX - lastRawX
        val dy = rawY - lastRawY
        lastRawX = rawX
        lastRawY = rawY

        val (currentX, currentY) = host.nudgePosition
        // No bounds means no drag session, because finishDrag and resetDragState null it.
        val bounds = activeDragBounds ?: return
        // Example: currentX 900, dx 50, maxX 920 gives nextX 920. The nudge stops at the edge
        // instead of leaving the safe area.
        val nextX = MathUtils.clamp(currentX + dx, bounds.minX, bounds.maxX)
        val nextY = MathUtils.clamp(currentY + dy, bounds.minY, bounds.maxY)
        host.setNudgePosition(nextX, nextY)
    }

    /**
     * Finalises the drag: snaps X to the nearest screen edge, persists position
     * if [persistPosition] is true, then clears all drag state.
     *
     * [persistPosition] is false when the gesture is cancelled — state is still
     * cleared but the position is not persisted.
     */
    internal fun finishDrag(persistPosition: Boolean = true) {
        // The bounds are read before the reset at the end, so the snap and persist steps below
        // still see them.
        val bounds = activeDragBounds
        host.isDragging = false
        host.requestParentDisallowIntercept(false)

        if (bounds != null) {
            val (currentX, currentY) = host.nudgePosition
            val snappedX = MovableNudgeMath.snapXToNearestEdge(
                x = currentX,
                nudgeWidth = host.nudgeWidth,
                bounds = bounds
            )
            // The snap runs on cancel as well. Only persistence depends on persistPosition.
            host.snapToNearestHorizontalEdge(snappedX)
            if (persistPosition) {
                host.persistDragAreaPosition(
                    snappedX = snappedX,
                    y = currentY,
                    bounds = bounds
                )
            }
        }

        // Nulling the bounds makes any later applyDragDelta a no-op until the next beginDrag.
        activeDragBounds = null
        host.clearDragSessionCache()
    }

    /**
     * Intercept step of the touch sequence.
     *
     * Returns true to steal the event from children and let [onTouchEvent] handle
     * it. We only intercept mid-gesture (MOVE after slop) — once we return true
     * all subsequent events in this gesture go directly to [onTouchEvent].
     *
     * Returns false for any event when drag is disabled, so taps on a non-movable
     * nudge always pass through normally.
     */
    internal fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!host.isDragEnabled) {
            return false
        }

        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // lastRawX/Y keep this DOWN position until the first MOVE delivered to
                // onTouchEvent. The first delta therefore includes the slop distance. Example:
                // DOWN at 100, intercept at 110, next MOVE at 112 gives dx 12, so the nudge
                // catches up with the finger.
                syncPointerPosition(event.rawX, event.rawY)
                // The nudge is raised on every DOWN, even when no drag follows.
                host.bringToFront()
                false // let children see the DOWN so they can deliver click on UP
            }

            MotionEvent.ACTION_MOVE -> {
                if (!host.isDragging && MovableNudgeMath.hasExceededTouchSlop(
                        downRawX = downRawX,
                        downRawY = downRawY,
                        rawX = event.rawX,
                        rawY = event.rawY,
                        touchSlop = host.touchSlop
                    )
                ) {
                    beginDrag()
                }
                // Once this returns true, Android sends CANCEL to the child that held the gesture,
                // so no click fires after a drag.
                host.isDragging // true steals the remainder of the gesture from children
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                host.isDragging // finalise drag if active, otherwise fall through to children
            }

            else -> false
        }
    }

    /**
     * Handles drag-session events after intercept has stolen the gesture.
     *
     * Returns true for all events that are part of an active drag. Returns false
     * when not dragging so the normal click path can handle taps.
     */
    internal fun onTouchEvent(event: MotionEvent): Boolean {
        // Not dragging means no intercept happened. Returning false leaves the tap to the normal
        // click path.
        if (!host.isDragging) {
            return false
        }

        return when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                applyDragDelta(event.rawX, event.rawY)
                true
            }

            MotionEvent.ACTION_UP -> {
                finishDrag(persistPosition = true)
                true
            }

            MotionEvent.ACTION_CANCEL -> {
                finishDrag(persistPosition = false)
                true
            }

            else -> true // consume remaining events to prevent children from receiving them
        }
    }

    /**
     * Clears all drag state without persisting position.
     *
     * Unlike [finishDrag], the snap and persist steps are skipped.
     */
    internal fun resetDragState() {
        // The snap is skipped, and so is clearDragSessionCache. The down and last anchors are left
        // alone; the next ACTION_DOWN resets them.
        host.isDragging = false
        activeDragBounds = null
        host.requestParentDisallowIntercept(false)
    }
}

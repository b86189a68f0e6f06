/*
 * Hosts one in-app nudge inside a parent that uses FrameLayout.LayoutParams, lets the user drag it
 * and snap it to a horizontal edge, and animates its expand and minimize transitions. Touch events
 * go to MovableNudgeTouchHandler, which calls back through the drag-host methods here. Resize
 * frames go through MovableNudgeResizeSession, which calls either applyNudgeRect or
 * applyCollapsePositionAndWidth. Placement switches between gravity-with-margins layout and
 * translation mode, where gravity is cleared, margins are zeroed and x/y carry the position;
 * dragPositioningActive records which mode is live. scheduleDragSetup should run first so bounds
 * see the view meta and bar snapshot, and each onExpandStart/onMinimizeStart must precede its end
 * call, which consumes the rects and flags the start stored.
 */
package com.moengage.inapp.internal.engine.movablenudges

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.engine.SystemBarInsetsHelper
import com.moengage.inapp.internal.engine.movablenudges.utils.DragBounds
import com.moengage.inapp.internal.engine.movablenudges.utils.MovableNudgeBounds
import com.moengage.inapp.internal.engine.movablenudges.utils.MovableNudgeMath
import com.moengage.inapp.internal.engine.movablenudges.utils.MovableNudgeResizeSession
import com.moengage.inapp.internal.engine.movablenudges.utils.MovableNudgeTouchHandler
import com.moengage.inapp.internal.engine.movablenudges.utils.NudgeRect
import com.moengage.inapp.internal.engine.movablenudges.utils.PayloadMinimizedRectInput
import com.moengage.inapp.internal.engine.movablenudges.utils.SystemBarSnapshot
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.ScreenOrientation
import unnamed.log

/** Snap animation duration in milliseconds. */
private const val SNAP_ANIMATION_DURATION_MS: Long = 180

/**
 * Implements both host contracts; the touch handler and resize session are created per instance
 * with this view as their target.
 */
internal class MovableNudgeLayout(
    private val sdkInstance: SdkInstance,
    private val hostActivityName: String,
    private val campaignId: String,
    private val supportedOrientations: Set<ScreenOrientation>,
    context: Context
) : RelativeLayout(context),
    MovableNudgeDragHost,
    MovableNudgeResizeHost {

    private val tag = "InApp_11.2.1_MovableNudgeLayout"

    /**
     * The first callback gets full interpolated rects with fixed width and height; the second sets
     * only position and width and leaves height to WRAP_CONTENT.
     */
    private val resizeSession = MovableNudgeResizeSession(
        applyRect = ::applyNudgeRect,
        applyCollapseRect = ::applyCollapsePositionAndWidth
    )
    /**
     * Gets this view as its MovableNudgeDragHost and turns raw touch events into the drag
     * callbacks below.
     */
    private val touchHandler = MovableNudgeTouchHandler(this)

    /**
     * Zero until scheduleDragSetup stores the platform's scaled touch slop.
     */
    private var touchSlop: Int = 0
    /**
     * Both stay null until scheduleDragSetup; while null, MovableNudgeBounds resolves all bar
     * insets to zero, so bounds cover the whole parent minus the edge margin.
     */
    private var viewCreationMeta: ViewCreationMeta? = null
    private var systemBarSnapshot: SystemBarSnapshot? = null

    /**
     * Rect captured at expand start; minimize prefers landing back on it over the payload's
     * gravity rect, and onMinimizeEnd clears it.
     */
    private var minimizedStateBeforeExpand: NudgeRect? = null
    /**
     * Payload gravity and margins kept from onMinimizeStart so restoreGravityLayout can reapply
     * them at the end.
     */
    private var payloadLandingInput: PayloadMinimizedRectInput? = null
    /**
     * Landing rect chosen in onMinimizeStart; onMinimizeEnd falls back to it when there is no
     * expand snapshot.
     */
    private var collapseLandingToRect: NudgeRect? = null

    /**
     * While true, isDragEnabled is false and onSizeChanged skips clamping.
     */
    private var resizeInProgress: Boolean = false
    /**
     * Running edge-snap animation or null; it is cancelled before a new snap, an expand, a
     * minimize, a new drag activation or detach, so it stops writing x.
     */
    private var snapAnimator: ObjectAnimator? = null
    /**
     * Bounds reused for the length of a drag; cleared by clearDragSessionCache and at the end of
     * minimize, and replaced whenever onSizeChanged clamps in translation mode.
     */
    private var cachedSafeAreaBounds: DragBounds? = null
    /**
     * True once gravity is cleared and x/y place the view; only restoreGravityLayout sets it back
     * to false.
     */
    private var dragPositioningActive: Boolean = false
    /**
     * Recorded at expand start; onMinimizeEnd uses it to choose between ending in translation mode
     * and returning to gravity layout.
     */
    private var hadDragPositionBeforeExpand: Boolean = false

    private var isDragging: Boolean = false
    /**
     * Drag is allowed only while this is MINIMISED.
     */
    private var currentDisplaySize: DisplaySize = DisplaySize.MINIMISED

    /**
     * Stores the meta and touch slop and captures status and navigation bar visibility once; later
     * bounds use this snapshot, so bar changes after this call only take effect if it runs again.
     */
    fun scheduleDragSetup(viewCreationMeta: ViewCreationMeta, context: Context) {
        this.viewCreationMeta = viewCreationMeta
        setTouchSlop(ViewConfiguration.get(context).scaledTouchSlop)
        val statusBarVisible = SystemBarInsetsHelper.isStatusBarVisible()
        val navigationBarVisible = SystemBarInsetsHelper.isNavigationBarVisible()
        systemBarSnapshot = MovableNudgeBounds.createSystemBarSnapshot(
            viewCreationMeta = viewCreationMeta,
            statusBarShown = statusBarVisible,
            navBarShown = navigationBarVisible
        )
        sdkInstance.logger.log {
            "$tag scheduleDragSetup(): campaignId=$campaignId, touchSlop=$touchSlop, " +
                "statusBar=$statusBarVisible, navBar=$navigationBarVisible, " +
                "contentStackH=${systemBarSnapshot?.contentStackHeightPx}, " +
                "contentStackW=${systemBarSnapshot?.contentStackWidthPx}, " +
                "navEdges=[L=${systemBarSnapshot?.navBarLeftPx}, R=${systemBarSnapshot?.navBarRightPx}, " +
                "B=${systemBarSnapshot?.navBarBottomPx}]"
        }
    }

    /**
     * A view with zero width or height, for example before its first layout, cannot be dragged,
     * nor can one that is expanded or mid-resize.
     */
    override fun isDragEnabled(): Boolean {
        return width > 0 && height > 0 &&
            currentDisplaySize == DisplaySize.MINIMISED &&
            !resizeInProgress
    }

    override fun setDragging(dragging: Boolean) {
        isDragging = dragging
    }

    override fun isDragging(): Boolean = isDragging

    override fun getTouchSlop(): Int = touchSlop

    fun setTouchSlop(touchSlop: Int) {
        this.touchSlop = touchSlop
    }

    override fun getNudgeWidth(): Int = width

    override fun getNudgePosition(): Pair<Float, Float> = x to y

    override fun setNudgePosition(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    /**
     * During a drag the cached bounds are returned; otherwise fresh bounds are computed each call
     * and not stored.
     */
    override fun getSafeAreaBounds(): DragBounds =
        cachedSafeAreaBounds ?: computeSafeAreaBounds()

    /**
     * Only reorders this view among its parent's children, and does nothing when the parent is not
     * a ViewGroup.
     */
    override fun bringToFront() {
        (parent as? ViewGroup)?.bringChildToFront(this)
        sdkInstance.logger.log {
            "$tag bringToFront(): campaignId=$campaignId brought above siblings"
        }
    }

    /**
     * Switches to translation mode while keeping the view where it is on screen. When already
     * active it only makes sure bounds are cached. When the view or parent has no size or the
     * params are not FrameLayout params, it returns false and leaves the layout unchanged. Any
     * running snap is stopped first so it cannot move x after the switch.
     */
    override fun activateDragPositioning(): Boolean {
        cancelSnapAnimation()
        if (dragPositioningActive) {
            ensureSafeAreaBoundsCached()
            return true
        }
        if (!isLayoutReadyForDragPositioning()) {
            sdkInstance.logger.log(1) {
                "$tag activateDragPositioning(): layout not ready, size=${width}x$height, campaignId=$campaignId"
            }
            return false
        }
        // Read before the switch because the synchronous re-layout in enableTranslationPositioning
        // moves the view's layout origin to the parent's top-left.
        val currentX = left.toFloat()
        val currentY = top.toFloat()
        return enableTranslationPositioning(currentX, currentY)
    }

    /**
     * Repeated values return early; the stored size gates isDragEnabled and onSizeChanged
     * clamping.
     */
    override fun syncDisplaySize(displaySize: DisplaySize) {
        if (currentDisplaySize == displaySize) return
        currentDisplaySize = displaySize
        sdkInstance.logger.log {
            "$tag syncDisplaySize(): campaignId=$campaignId, displaySize=$displaySize, " +
                "dragEnabled=${isDragEnabled()}"
        }
    }

    /**
     * Repeated values return early; while true, dragging is off and size changes are not clamped.
     */
    override fun setResizeInProgress(inProgress: Boolean) {
        if (resizeInProgress == inProgress) return
        resizeInProgress = inProgress
        sdkInstance.logger.log {
            "$tag setResizeInProgress(): campaignId=$campaignId, inProgress=$inProgress, " +
                "dragEnabled=${isDragEnabled()}"
        }
    }

    /**
     * Animates x from its current value to snappedX over SNAP_ANIMATION_DURATION_MS with
     * ease-in-out. An earlier snap is cancelled first so two animators never write x together, and
     * a target equal to the current x returns with no animation. The edge name is only for
     * logging: a target equal to the current bounds' minX counts as the left edge, anything else
     * as the right.
     */
    override fun snapToNearestHorizontalEdge(snappedX: Float) {
        cancelSnapAnimation()
        val currentX = x
        if (snappedX == currentX) return

        val nearLeft = snappedX == getSafeAreaBounds().minX
        val edgeName = if (nearLeft) "minX" else "maxX"
        sdkInstance.logger.log {
            "$tag snapToNearestHorizontalEdge(): snapping nudge campaignId=$campaignId to $edgeName " +
                "edge, fromX=$currentX, toX=$snappedX"
        }
        // The "x" property drives setX on each frame, so the view's translation changes while its
        // layout origin stays put.
        snapAnimator = ObjectAnimator.ofFloat(this, "x", currentX, snappedX).apply {
            duration = SNAP_ANIMATION_DURATION_MS
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                // Clearing the field here lets later calls treat the snap as finished;
                // Animator.cancel also runs this listener.
                override fun onAnimationEnd(animation: Animator) {
                    snapAnimator = null
                    sdkInstance.logger.log {
                        "$tag snapToNearestHorizontalEdge(): snap done for campaignId=$campaignId " +
                            "at $edgeName edge, x=$snappedX"
                    }
                }
            })
            start()
        }
    }

    /**
     * Dropping the cache makes the next drag recompute bounds from the current sizes.
     */
    override fun clearDragSessionCache() {
        sdkInstance.logger.log {
            "$tag clearDragSessionCache(): campaignId=$campaignId, finalPos=($x,$y)"
        }
        cachedSafeAreaBounds = null
    }

    /**
     * True from onExpandStart until onMinimizeEnd resets it.
     */
    override fun hasExpandCollapseSnapshot(): Boolean = minimizedStateBeforeExpand != null

    /**
     * Stops any snap and drag, forces translation layout, captures the current rect as the
     * minimize target and computes the expanded rect at the nearest corner of the bounds for the
     * target size. The session starts in full-rect mode, and fraction 0 is applied at once so the
     * first frame matches the starting rect.
     */
    override fun onExpandStart(targetWidth: Int, targetHeight: Int) {
        cancelSnapAnimation()
        touchHandler.resetDragState()
        // Read before activation below changes the flag, so onMinimizeEnd knows whether the view
        // was in gravity layout before expand.
        hadDragPositionBeforeExpand = dragPositioningActive
        if (!hadDragPositionBeforeExpand) {
            // The result is ignored; if the layout was not ready, ensureTranslationLayoutForResize
            // still clears gravity.
            activateDragPositioning()
        }
        ensureTranslationLayoutForResize()
        // Read after the layout switch so x/y describe the position in translation mode.
        val from = readCurrentNudgeRect()
        minimizedStateBeforeExpand = from
        val to = computeExpandTargetRect(targetWidth, targetHeight, from)
        resizeSession.beginResize(from = from, to = to, usePinnedCollapse = true)
        resizeSession.applyFraction(0f)
        sdkInstance.logger.log {
            "$tag onExpandStart(): campaignId=$campaignId, from=$from, to=$to, " +
                "hadDrag=$hadDragPositionBeforeExpand"
        }
    }

    /**
     * Applies the exact target rect whatever fraction the animator last delivered.
     */
    override fun onExpandEnd() {
        resizeSession.applyEndPosition()
        sdkInstance.logger.log {
            "$tag onExpandEnd(): campaignId=$campaignId, rect=${readCurrentNudgeRect()}"
        }
    }

    /**
     * Picks the landing rect in this order: the expand snapshot, then the rect the payload's
     * gravity and margins produce, then the current rect (logged), in which case the view does not
     * move. With a snapshot, frames interpolate the full rect and fraction 0 is applied now.
     * Without one, frames set position and width with WRAP_CONTENT height, and nothing is applied
     * until the first fraction arrives.
     */
    override fun onMinimizeStart(payloadLandingInput: PayloadMinimizedRectInput?) {
        cancelSnapAnimation()
        touchHandler.resetDragState()
        ensureTranslationLayoutForResize()
        this.payloadLandingInput = payloadLandingInput
        val from = readCurrentNudgeRect()
        val usedCollapseSnapshot = minimizedStateBeforeExpand != null
        val to = minimizedStateBeforeExpand
            ?: payloadLandingInput?.let { MovableNudgeMath.computePayloadMinimizedRect(it) }
            ?: from.also {
                sdkInstance.logger.log(1) {
                    "$tag onMinimizeStart(): missing collapse target, campaignId=$campaignId"
                }
            }
        collapseLandingToRect = to
        resizeSession.beginResize(from = from, to = to, usePinnedCollapse = usedCollapseSnapshot)
        if (usedCollapseSnapshot) {
            resizeSession.applyFraction(0f)
        }
        val collapseMode = if (usedCollapseSnapshot) "FULL_RECT" else "WRAP_CONTENT"
        sdkInstance.logger.log {
            "$tag onMinimizeStart(): campaignId=$campaignId, from=$from, to=$to, " +
                "usedSnapshot=$usedCollapseSnapshot, landing=(${to.x},${to.y}), " +
                "collapseMode=$collapseMode"
        }
    }

    /**
     * Lands on the expand snapshot, else the chosen collapse target, else the current rect. It
     * then either stays in translation mode, clamped into fresh bounds, or restores gravity
     * layout, depending on the mode before expand. Afterwards all expand and minimize state and
     * the cached bounds are reset so the next cycle starts from scratch.
     */
    override fun onMinimizeEnd() {
        val landing = minimizedStateBeforeExpand
            ?: collapseLandingToRect
            ?: readCurrentNudgeRect()
        // The session's end rect is applied first; the branch below then puts the landing rect
        // into its final layout form.
        resizeSession.applyEndPosition()
        if (hadDragPositionBeforeExpand) {
            applyMinimizedRectWithTranslation(landing)
        } else {
            restoreGravityLayout(landing)
        }
        sdkInstance.logger.log {
            "$tag onMinimizeEnd(): campaignId=$campaignId, hadDragPositionBeforeExpand=$hadDragPositionBeforeExpand, " +
                "dragActive=$dragPositioningActive, rect=${readCurrentNudgeRect()}"
        }
        minimizedStateBeforeExpand = null
        payloadLandingInput = null
        collapseLandingToRect = null
        hadDragPositionBeforeExpand = false
        cachedSafeAreaBounds = null
    }

    /**
     * Called for each animation frame; the callback used depends on the mode from the last
     * beginResize.
     */
    override fun applyResizeFraction(fraction: Float) {
        resizeSession.applyFraction(fraction)
    }

    /**
     * Saves the snapped position as fractions of the drag range, per activity and campaign, so
     * tryRestoreCachedPositionOnce can map it onto bounds of another size. For example, bounds
     * minX 10 and maxX 310 with x 160 store relativeX 0.5. Payloads with fewer than two supported
     * orientations skip saving.
     */
    override fun persistDragAreaPosition(snappedX: Float, y: Float, bounds: DragBounds) {
        if (supportedOrientations.size < 2) {
            sdkInstance.logger.log {
                "$tag persistDragAreaPosition(): skipping cache for campaignId=$campaignId, " +
                    "single-orientation payload=$supportedOrientations"
            }
            return
        }
        val fractions = MovableNudgeMath.positionToFractions(snappedX, y, bounds)
        MovableNudgePositionCache.save(
            activityName = hostActivityName,
            campaignId = campaignId,
            relativeX = fractions.relativeX,
            relativeY = fractions.relativeY
        )
        sdkInstance.logger.log {
            "$tag persistDragAreaPosition(): campaignId=$campaignId, " +
                "fractions=(${fractions.relativeX},${fractions.relativeY}), pos=($snappedX,$y)"
        }
    }

    /**
     * Acts only in translation mode, while minimized and not resizing. A new size moves the
     * allowed range, so the position is clamped into recomputed bounds, which also replace the
     * cache. For example, if maxX falls from 300 to 260 while x is 290, x becomes 260.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!dragPositioningActive || resizeInProgress || currentDisplaySize != DisplaySize.MINIMISED) {
            return
        }
        val bounds = computeSafeAreaBounds()
        val (clampedX, clampedY) = MovableNudgeMath.fitPositionInsideDragArea(x, y, bounds)
        if (clampedX != x || clampedY != y) {
            x = clampedX
            y = clampedY
        }
        cachedSafeAreaBounds = bounds
    }

    /**
     * Each layout pass tries the cached restore, which returns early once translation mode is on.
     * enableTranslationPositioning sets that flag before its own synchronous re-layout, so the
     * restore does not re-enter itself.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        tryRestoreCachedPositionOnce()
    }

    /**
     * Stops the snap so its animator no longer updates this detached view.
     */
    override fun onDetachedFromWindow() {
        cancelSnapAnimation()
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        touchHandler.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = touchHandler.onTouchEvent(ev)

    /**
     * Lets an active drag keep touch events away from intercepting ancestors; there is no effect
     * without a parent.
     */
    override fun requestParentDisallowIntercept(disallow: Boolean) {
        parent?.requestDisallowInterceptTouchEvent(disallow)
    }

    private fun readCurrentNudgeRect(): NudgeRect =
        NudgeRect(x, y, width, height)

    /**
     * Cancelling leaves x wherever the animation had reached.
     */
    private fun cancelSnapAnimation() {
        if (snapAnimator == null) return
        sdkInstance.logger.log {
            "$tag cancelSnapAnimation(): snapping cancelled for campaignId=$campaignId"
        }
        snapAnimator?.cancel()
        snapAnimator = null
    }

    /**
     * Allowed range for this view's current size in its parent, minus the bar insets that apply
     * and an edge margin of 5. A parent that is not a ViewGroup counts as 0×0, which pins every
     * bound at its minimum.
     */
    private fun computeSafeAreaBounds(): DragBounds {
        val parentWidth = (parent as? ViewGroup)?.width ?: 0
        val parentHeight = (parent as? ViewGroup)?.height ?: 0
        return MovableNudgeBounds.bounds(
            snapshot = viewCreationMeta,
            systemBarSnapshot = systemBarSnapshot,
            parentWidth = parentWidth,
            parentHeight = parentHeight,
            nudgeWidth = width,
            nudgeHeight = height,
            edgePaddingDp = 5
        )
    }

    /**
     * Fills the cache only when it is empty, so bounds stay fixed for the rest of a drag.
     */
    private fun ensureSafeAreaBoundsCached() {
        if (cachedSafeAreaBounds == null) {
            cachedSafeAreaBounds = computeSafeAreaBounds()
        }
    }

    /**
     * Clears gravity and margins, marks translation mode and re-lays out at once so the view sits
     * at the parent's origin with its final size. It then places the view at the requested point,
     * clamped into freshly computed and cached bounds. The casts need FrameLayout params and a
     * ViewGroup parent, which callers check first with isLayoutReadyForDragPositioning.
     */
    private fun enableTranslationPositioning(currentX: Float, currentY: Float): Boolean {
        val params = layoutParams as FrameLayout.LayoutParams
        val parentView = parent as ViewGroup
        params.gravity = Gravity.NO_GRAVITY
        params.setMargins(0, 0, 0, 0)
        layoutParams = params
        // Set before the re-layout so the onLayout it triggers skips tryRestoreCachedPositionOnce.
        dragPositioningActive = true
        reLayoutParentSync()

        // Computed after the re-layout so the width and height used are the ones under the new
        // params.
        val bounds = computeSafeAreaBounds()
        cachedSafeAreaBounds = bounds
        val (appliedX, appliedY) = MovableNudgeMath.fitPositionInsideDragArea(
            currentX = currentX,
            currentY = currentY,
            bounds = bounds
        )
        x = appliedX
        y = appliedY
        sdkInstance.logger.log {
            "$tag enableTranslationPositioning(): campaignId=$campaignId, " +
                "parent=${parentView.width}x${parentView.height}, nudge=${width}x$height, " +
                "bounds=[minX=${bounds.minX},minY=${bounds.minY},maxX=${bounds.maxX},maxY=${bounds.maxY}], " +
                "applied=($appliedX,$appliedY)"
        }
        return true
    }

    /**
     * Ready means this view and its ViewGroup parent both have nonzero width and height and the
     * params are FrameLayout.LayoutParams.
     */
    private fun isLayoutReadyForDragPositioning(): Boolean {
        val parentReady = width > 0 && height > 0 &&
            (parent as? ViewGroup)?.let { it.width > 0 && it.height > 0 } == true
        if (!parentReady) return false
        if (layoutParams !is FrameLayout.LayoutParams) {
            sdkInstance.logger.log(1) {
                "$tag isLayoutReadyForDragPositioning(): expected FrameLayout.LayoutParams, campaignId=$campaignId"
            }
            return false
        }
        return true
    }

    /**
     * Makes sure a resize starts from translation layout. If gravity is already cleared and
     * translation mode is on, nothing changes. Otherwise gravity and margins are cleared; the
     * earlier left/top become x/y only when translation mode was off, because in that mode x/y
     * already hold the position. dragPositioningActive is left as it is; onMinimizeEnd relies on
     * hadDragPositionBeforeExpand instead.
     */
    private fun ensureTranslationLayoutForResize() {
        val params = layoutParams as? FrameLayout.LayoutParams ?: return
        if (params.gravity == Gravity.NO_GRAVITY && dragPositioningActive) {
            return
        }
        val gravityX = left.toFloat()
        val gravityY = top.toFloat()

        params.gravity = Gravity.NO_GRAVITY
        params.setMargins(0, 0, 0, 0)
        layoutParams = params
        reLayoutParentSync()
        if (!dragPositioningActive) {
            x = gravityX
            y = gravityY
        }
    }

    /**
     * Works out which bar insets apply to this parent from the setup snapshot, then leaves the
     * corner choice to MovableNudgeMath with a margin of 5.
     */
    private fun computeExpandTargetRect(
        targetWidth: Int,
        targetHeight: Int,
        fromRect: NudgeRect
    ): NudgeRect {
        val parentView = parent as? ViewGroup
        val parentWidth = parentView?.width ?: 0
        val parentHeight = parentView?.height ?: 0
        val barInsets = MovableNudgeBounds.resolveBarInsets(
            snapshot = viewCreationMeta,
            systemBarSnapshot = systemBarSnapshot,
            parentWidth = parentWidth,
            parentHeight = parentHeight
        )
        return MovableNudgeMath.computeExpandTargetRect(
            fromRect = fromRect,
            parentWidth = parentWidth,
            parentHeight = parentHeight,
            targetWidth = targetWidth,
            targetHeight = targetHeight,
            statusBarTop = barInsets.statusBarTop,
            navBarLeft = barInsets.navBarLeft,
            navBarRight = barInsets.navBarRight,
            navBarBottom = barInsets.navBarBottom,
            edgePaddingDp = 5
        )
    }

    /**
     * Full-rect frame: it fixes width and height in the params, sets the position through x/y,
     * then re-lays out the parent at once so the new size takes effect in the same frame.
     */
    private fun applyNudgeRect(rect: NudgeRect) {
        val params = layoutParams as? FrameLayout.LayoutParams ?: return
        params.gravity = Gravity.NO_GRAVITY
        params.setMargins(0, 0, 0, 0)
        params.width = rect.width
        params.height = rect.height
        layoutParams = params
        x = rect.x
        y = rect.y
        reLayoutParentSync()
    }

    /**
     * Final state of a minimize that returns to translation mode: fixed size from the landing
     * rect, translation mode on, and the landing point clamped into bounds computed and cached for
     * that size.
     */
    private fun applyMinimizedRectWithTranslation(rect: NudgeRect) {
        val params = layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.NO_GRAVITY
        params.setMargins(0, 0, 0, 0)
        params.width = rect.width
        params.height = rect.height
        layoutParams = params
        dragPositioningActive = true
        reLayoutParentSync()

        val bounds = computeSafeAreaBounds()
        cachedSafeAreaBounds = bounds
        if (bounds != null) {
            val (x, y) = MovableNudgeMath.fitPositionInsideDragArea(rect.x, rect.y, bounds)
            this.x = x
            this.y = y
        }
    }

    /**
     * Collapse frame without a snapshot: width follows the rect while height is WRAP_CONTENT, so
     * the content decides the height; the rect's height only served to compute y.
     */
    private fun applyCollapsePositionAndWidth(rect: NudgeRect) {
        val params = layoutParams as? FrameLayout.LayoutParams ?: return
        params.gravity = Gravity.NO_GRAVITY
        params.setMargins(0, 0, 0, 0)
        params.width = rect.width
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT
        layoutParams = params
        x = rect.x
        y = rect.y
        reLayoutParentSync()
    }

    // Runs an immediate measure and layout pass on the parent so new params take effect synchronously.
    private fun reLayoutParentSync() {
        // Measure must come before layout, because layout places children using the sizes measured
        // here; the parent keeps its own size as exact specs.
        val parentView = parent as? ViewGroup ?: return
        parentView.measure(
            MeasureSpec.makeMeasureSpec(parentView.width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(parentView.height, MeasureSpec.EXACTLY)
        )
        parentView.layout(
            parentView.left, parentView.top, parentView.right, parentView.bottom
        )
    }

    /**
     * Re-applies a saved fractional position for this activity and campaign. It only does so when
     * translation mode is off, an entry exists and the layout is ready. The fractions are mapped
     * onto bounds for the current sizes, so a right-edge position stays at the right edge after
     * the parent changes width. For example, minX 10, maxX 710 and relativeX 0.5 give x 360.
     */
    private fun tryRestoreCachedPositionOnce() {
        if (dragPositioningActive) return
        val cached = MovableNudgePositionCache.get(hostActivityName, campaignId) ?: return
        if (!isLayoutReadyForDragPositioning()) return
        val bounds = computeSafeAreaBounds()
        val (targetX, targetY) = MovableNudgeMath.positionFromFractions(cached, bounds)
        if (!enableTranslationPositioning(targetX, targetY)) return

        sdkInstance.logger.log {
            "$tag tryRestoreCachedPositionOnce(): restored cached position for campaignId=$campaignId, " +
                "fractions=(${cached.relativeX},${cached.relativeY}), applied=($x,$y)"
        }
    }

    /**
     * Without payload input, top-left gravity with margins placing the view at the landing rect is used.
     */
    private fun restoreGravityLayout(landingRect: NudgeRect) {
        // Returns to gravity layout at the end of a minimize that began outside translation mode;
        // payload gravity and margins are reapplied as given.
        val payload = payloadLandingInput
        val params = layoutParams as FrameLayout.LayoutParams
        if (payload != null) {
            params.gravity = payload.gravity
            params.setMargins(
                payload.marginLeft,
                payload.marginTop,
                payload.marginRight,
                payload.marginBottom
            )
        } else {
            params.gravity = Gravity.TOP or Gravity.LEFT
            // Subtracting the current layout origin turns the landing point into margins; for
            // example, landing x 40 with left 0 gives a left margin of 40.
            params.setMargins((landingRect.x - left).toInt(), (landingRect.y - top).toInt(), 0, 0)
        }
        params.width = landingRect.width
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT
        layoutParams = params
        // Translation is reset because the gravity and margins now carry the position.
        x = 0f
        y = 0f
        dragPositioningActive = false
        reLayoutParentSync()
    }
}

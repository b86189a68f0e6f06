/*
 * Turns view-creation metadata and a one-time system-bar snapshot into pixel insets and drag
 * bounds for a nudge. createSystemBarSnapshot records which bars are visible, which edges the
 * navigation bar covers and the content size left between the bars. resolveBarInsets later
 * compares the real parent size with that content size to decide whether the parent already
 * excludes the bars, and bounds passes the chosen insets to MovableNudgeMath.computeBounds.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.model.ViewCreationMeta

/**
 * Builds [DragBounds] for movable nudge start/drag layouts.
 */
internal object MovableNudgeBounds {

    /**
     * Maps the navigation bar height onto the edges it covers. In portrait, or when the device
     * size is unknown, the bar is assumed to sit at the bottom. In landscape, the current
     * activity's root insets, read regardless of visibility, decide which of left, right and
     * bottom get the full bar height; with no activity, window or insets, every edge is zero.
     */
    private fun resolveNavigationBarEdgeInsets(meta: ViewCreationMeta): NavigationBarEdgeInsets {
        val navBarHeightPx = meta.navigationBarHeight
        if (navBarHeightPx <= 0) return NavigationBarEdgeInsets.ZERO

        val deviceWidth = meta.deviceDimensions.width
        val deviceHeight = meta.deviceDimensions.height
        if (deviceWidth <= 0 || deviceHeight <= 0) {
            return NavigationBarEdgeInsets(0, 0, navBarHeightPx)
        }

        if (deviceWidth <= deviceHeight) {
            // Portrait: navigation bar is a strip across the bottom.
            return NavigationBarEdgeInsets(0, 0, navBarHeightPx)
        }

        val activity = InAppModuleManager.activity ?: return NavigationBarEdgeInsets.ZERO
        val decorView = activity.window?.decorView ?: return NavigationBarEdgeInsets.ZERO
        val rootInsets = ViewCompat.getRootWindowInsets(decorView)
            ?: return NavigationBarEdgeInsets.ZERO
        val insets = rootInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
            ?: return NavigationBarEdgeInsets.ZERO

        // Each edge with a nonzero inset gets the bar height from the meta rather than the inset
        // value itself.
        return NavigationBarEdgeInsets(
            if (insets.left > 0) navBarHeightPx else 0,
            if (insets.right > 0) navBarHeightPx else 0,
            if (insets.bottom > 0) navBarHeightPx else 0
        )
    }

    /**
     * Navigation edges are only resolved when the bar is visible and meta exists; otherwise all
     * edges are zero and the content sizes equal the device size.
     */
    fun createSystemBarSnapshot(
        meta: ViewCreationMeta?,
        statusBarVisible: Boolean,
        navBarVisible: Boolean
    ): SystemBarSnapshot {
        val edgeInsets = if (navBarVisible && meta != null) {
            resolveNavigationBarEdgeInsets(meta)
        } else {
            NavigationBarEdgeInsets.ZERO
        }
        return SystemBarSnapshot(
            statusBarVisible = statusBarVisible,
            navBarVisible = navBarVisible,
            navBarLeftPx = edgeInsets.left,
            navBarRightPx = edgeInsets.right,
            navBarBottomPx = edgeInsets.bottom,
            contentStackHeightPx = contentStackHeight(meta, statusBarVisible, edgeInsets.bottom),
            contentStackWidthPx = contentStackWidth(meta, edgeInsets.left, edgeInsets.right)
        )
    }

    /**
     * Device height minus the visible status bar and the bottom navigation bar. It returns 0 with
     * no meta or a non-positive height, and falls back to the full height when the subtraction
     * reaches 0. For example, height 2400, status 80 and bottom bar 132 give 2188.
     */
    fun contentStackHeight(
        meta: ViewCreationMeta?,
        statusBarVisible: Boolean,
        navBarBottomPx: Int
    ): Int {
        val deviceHeight = meta?.deviceDimensions?.height ?: return 0
        if (deviceHeight <= 0) return 0
        val statusPx = if (statusBarVisible) meta.statusBarHeight else 0
        return if (statusPx + navBarBottomPx > 0) {
            (deviceHeight - statusPx - navBarBottomPx).coerceAtLeast(0).takeIf { it != 0 } ?: deviceHeight
        } else {
            deviceHeight
        }
    }

    /**
     * Same rule across the width with the side bars; for example, width 2400 with a right bar of
     * 132 gives 2268.
     */
    fun contentStackWidth(
        meta: ViewCreationMeta?,
        navBarLeftPx: Int,
        navBarRightPx: Int
    ): Int {
        val deviceWidth = meta?.deviceDimensions?.width ?: return 0
        if (deviceWidth <= 0) return 0
        return if (navBarLeftPx + navBarRightPx > 0) {
            (deviceWidth - navBarLeftPx - navBarRightPx).coerceAtLeast(0).takeIf { it != 0 } ?: deviceWidth
        } else {
            deviceWidth
        }
    }

    /**
     * Decides which insets still apply inside the parent. A parent no taller than the content
     * height is taken to sit between the bars, so the status and bottom insets become 0; a parent
     * no wider than the content width likewise zeroes the side insets. Bars not visible at
     * snapshot time always give 0, and a missing meta or snapshot gives all zeros. For example,
     * with content height 2188, a 2400-high parent keeps both vertical insets while a 2188-high
     * one drops them.
     */
    fun resolveBarInsets(
        meta: ViewCreationMeta?,
        systemBarSnapshot: SystemBarSnapshot?,
        parentWidth: Int,
        parentHeight: Int
    ): ResolvedBarInsets {
        if (meta == null || systemBarSnapshot == null) {
            return ResolvedBarInsets(0, 0, 0, 0)
        }
        val overlaysContent =
            parentHeight > 0 && parentHeight <= systemBarSnapshot.contentStackHeightPx
        val fullWidthLayout =
            parentWidth > 0 && parentWidth <= systemBarSnapshot.contentStackWidthPx
        val statusTop =
            if (overlaysContent || !systemBarSnapshot.statusBarVisible) 0 else meta.statusBarHeight
        val navBarLeft =
            if (fullWidthLayout || !systemBarSnapshot.navBarVisible) 0 else systemBarSnapshot.navBarLeftPx
        val navBarRight =
            if (fullWidthLayout || !systemBarSnapshot.navBarVisible) 0 else systemBarSnapshot.navBarRightPx
        val navBarBottom =
            if (overlaysContent || !systemBarSnapshot.navBarVisible) 0 else systemBarSnapshot.navBarBottomPx
        return ResolvedBarInsets(statusTop, navBarLeft, navBarRight, navBarBottom)
    }

    /**
     * The margin defaults to 0 here, whereas MovableNudgeMath.computeExpandTargetRect defaults to
     * SAFE_AREA_EDGE_MARGIN_PX.
     */
    fun bounds(
        meta: ViewCreationMeta?,
        systemBarSnapshot: SystemBarSnapshot?,
        parentWidth: Int,
        parentHeight: Int,
        nudgeWidth: Int,
        nudgeHeight: Int,
        edgeMarginPx: Int = 0
    ): DragBounds {
        val barInsets = resolveBarInsets(meta, systemBarSnapshot, parentWidth, parentHeight)
        return MovableNudgeMath.computeBounds(
            parentWidth = parentWidth,
            parentHeight = parentHeight,
            nudgeWidth = nudgeWidth,
            nudgeHeight = nudgeHeight,
            statusBarInset = barInsets.statusBarTop,
            navBarLeftInset = barInsets.navBarLeft,
            navBarRightInset = barInsets.navBarRight,
            navBarBottomInset = barInsets.navBarBottom,
            edgeMarginPx = edgeMarginPx
        )
    }
}

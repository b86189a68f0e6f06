package com.moengage.inapp.internal.engine

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.moengage.core.LogLevel
import com.moengage.core.internal.logger.Logger
import com.moengage.inapp.internal.InAppModuleManager

private const val TAG = "InApp_11.2.1_SystemBarInsetsHelper"

/**
 * Reusable helpers for reading system bar visibility and insets.
 */
internal object SystemBarInsetsHelper {

    /**
     * Whether the status bar is visible.
     * false = immersive / full-screen.
     * Defaults to true when the insets are unavailable.
     */
    fun isStatusBarVisible(): Boolean {
        // This defaults to true so that status bar offsets are still applied when visibility
        // cannot be read.
        return withWindowInsets(true) { rootWindowInsets ->
            val visible = rootWindowInsets.isVisible(WindowInsetsCompat.Type.statusBars())
            Logger.print { "$TAG isStatusBarVisible() : $visible" }
            visible
        }
    }

    /**
     * Whether the navigation bar is visible.
     * Defaults to true when the insets are unavailable.
     */
    fun isNavigationBarVisible(): Boolean {
        // This defaults to true. When visibility cannot be read, margins still leave room for the
        // bar and the width is reduced by its side insets.
        return withWindowInsets(true) { rootWindowInsets ->
            val visible = rootWindowInsets.isVisible(WindowInsetsCompat.Type.navigationBars())
            Logger.print { "$TAG isNavigationBarVisible() : $visible" }
            visible
        }
    }

    /**
     * Whether the navigation bar reports any left, right or bottom inset, ignoring its visibility.
     * Defaults to false when the insets are unavailable.
     */
    fun isEdgeToEdge(): Boolean {
        // This defaults to false because no nav bar inset can be shown when the insets are
        // unavailable.
        return withWindowInsets(false) { rootWindowInsets ->
            val navInsets = rootWindowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
            // Any non-zero inset on the left, right or bottom counts, even if the bar is hidden.
            val hasSideOrBottomInset = navInsets.left > 0 || navInsets.right > 0 || navInsets.bottom > 0
            Logger.print {
                "$TAG isEdgeToEdge() : $hasSideOrBottomInset, navInsets=[left=${navInsets.left}, right=${navInsets.right}, bottom=${navInsets.bottom}]"
            }
            hasSideOrBottomInset
        }
    }

    /**
     * Executes [block] on the latest [WindowInsetsCompat] from the activity's decor view.
     * Returns [defaultValue] if the activity is unavailable, insets haven't been dispatched,
     * or reading them fails.
     */
    private fun <T> withWindowInsets(
        defaultValue: T,
        block: (WindowInsetsCompat) -> T,
    ): T {
        return try {
            val activity = InAppModuleManager.activity ?: return defaultValue
            val decorView = activity.window.decorView
            // This is null when the decor view is not attached or insets have not been dispatched
            // yet.
            val rootWindowInsets = ViewCompat.getRootWindowInsets(decorView)
                ?: return defaultValue
            block(rootWindowInsets)
        } catch (t: Throwable) {
            Logger.print(LogLevel.ERROR, t) { "$TAG withWindowInsets() : " }
            defaultValue
        }
    }
}

/*
 * Sets up edge-to-edge drawing for a screen with an optional toolbar and bottom navigation: unless
 * the theme opts out, inset listeners size the toolbar to the status bar, pad the root view by the
 * system bars, and grow the bottom navigation by the navigation bar, with each edge handled by one
 * view only.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.R
import com.google.android.material.bottomnavigation.BottomNavigationView

fun setupEdgeToEdge(
    context: Context,
    theme: Resources.Theme,
    window: Window,
    rootView: View,
    toolbar: View?,
    bottomNavigation: BottomNavigationView?,
    resources: Resources,
) {
    val shouldEnableEdgeToEdge = theme.shouldEnableEdgeToEdge()
    // On the opt-out path no listeners are installed and the toolbar is hidden.
    if (!shouldEnableEdgeToEdge) {
        if (toolbar != null) {
            getTopInset(context, rootView)
            toolbar.visibility = View.GONE
        }
        return
    }

    // With this set to false, content draws behind the system bars, so the listeners below must
    // add the insets back as size or padding.
    WindowCompat.setDecorFitsSystemWindows(window, false)

    if (toolbar != null) {
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, ::applyStatusBarHeightInsets)
    }

    /**
     * Apply system bar insets to the root view.
     */
    ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
        applyNavigationInsets(bottomNavigation, toolbar, view, insets)
    }

    /**
     * Apply bottom navigation height insets to the bottom navigation view.
     */
    if (bottomNavigation != null) {
        ViewCompat.setOnApplyWindowInsetsListener(bottomNavigation) { view, insets ->
            applyBottomNavHeightInsets(resources, view, insets)
        }
    }
}

/**
 * Apply window insets to view padding.
 */
private fun applyNavigationInsets(
    bottomNavigation: BottomNavigationView?,
    toolbar: View?,
    view: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {

    val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

    // A null or hidden bottom navigation counts as absent, so the root view then takes the bottom
    // inset itself.
    val bottomNavigationPresent = bottomNavigation?.visibility == View.VISIBLE

    val bottomPadding = if (bottomNavigationPresent) 0 else systemInsets.bottom

    // With a toolbar the top padding is kept as is, since the toolbar's own height covers the
    // status bar.
    if (toolbar != null) {
        view.setPadding(systemInsets.left, view.paddingTop, systemInsets.right, bottomPadding)
    } else {
        view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, bottomPadding)
    }
    return insets
}

/**
 * Apply status bar height insets to view layout height.
 */
private fun applyStatusBarHeightInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    // The cast throws if the view has no layout params yet.
    val layoutParams = view.layoutParams as ViewGroup.LayoutParams
    layoutParams.height = systemInsets.top
    view.layoutParams = layoutParams
    return insets
}

/**
 * Apply bottom navigation height insets to view layout height and padding.
 */
private fun applyBottomNavHeightInsets(
    resources: Resources,
    view: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

    val designBottomNavHeight = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_height)
    // Example: a 168 px design height and a 48 px navigation bar give 216 px, and the 48 px bottom
    // padding keeps the items above the bar.
    view.layoutParams.height = designBottomNavHeight + navigationInsets.bottom
    view.setPadding(systemInsets.left, view.paddingTop, systemInsets.right, navigationInsets.bottom)
    return insets
}

/**
 * Returns the status bar height, preferring window insets
 * and falling back to the legacy resource-based value when necessary.
 */
fun getTopInset(context: Context, view: View): Int {
    // Root insets are null when the view is not attached to a window, which falls through to the
    // resource value.
    ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.statusBars())
        ?.let { return it.top }

    return getStatusBarHeight(context)
}

@Suppress("DEPRECATION")
fun getStatusBarHeight(context: Context): Int {
    val resourceId =
        context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        context.resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

@SuppressLint("UseKtx")
fun Resources.Theme.shouldEnableEdgeToEdge(): Boolean {
    // The attribute defaults to false, so edge-to-edge is enabled unless the theme sets the
    // opt-out; recycle in finally releases the TypedArray even if the read throws.
    val optOut: Boolean = obtainStyledAttributes(
        intArrayOf(android.R.attr.windowOptOutEdgeToEdgeEnforcement)
    ).let { attrs ->
        try {
            attrs.getBoolean(0, false)
        } finally {
            attrs.recycle()
        }
    }
    return !optOut
}

/*
 * Converts percentage-based layout values from the in-app style model into pixel sizes against a
 * reference size, usually the device or parent dimensions. All percent-to-pixel conversion goes
 * through transformViewDimension: horizontal values (left, right, width) scale against the
 * reference width, and vertical values scale against the reference height.
 * getFullScreenViewDimension and getStyleDimensionsToExclude then combine these pixel values with
 * status bar height and border widths to get the space left for content.
 */
package com.moengage.inapp.internal.engine.utils

import android.view.ViewGroup
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.model.InAppContainer
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.Padding
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.internal.model.style.InAppStyle

internal fun transformMargin(
    viewDimension: ViewDimension,
    margin: Margin
): Spacing {
    // Each side is scaled separately: left and right use the reference width, and top and bottom
    // use the reference height. A side of exactly 0.0 gives 0 directly.
    val left = if (margin.left == 0.0) {
        0
    } else {
        transformViewDimension(margin.left, viewDimension.width)
    }
    val right = if (margin.right == 0.0) {
        0
    } else {
        transformViewDimension(margin.right, viewDimension.width)
    }
    val top = if (margin.top == 0.0) {
        0
    } else {
        transformViewDimension(margin.top, viewDimension.height)
    }
    val bottom = if (margin.bottom == 0.0) {
        0
    } else {
        transformViewDimension(margin.bottom, viewDimension.height)
    }
    return Spacing(left, right, top, bottom)
}

internal fun transformPadding(
    padding: Padding,
    viewDimension: ViewDimension
): Spacing {
    // Padding follows the same per-side rules as transformMargin, but the parameter order is
    // reversed: padding comes first, then the reference dimension.
    val left = if (padding.left == 0.0) {
        0
    } else {
        transformViewDimension(padding.left, viewDimension.width)
    }
    val right = if (padding.right == 0.0) {
        0
    } else {
        transformViewDimension(padding.right, viewDimension.width)
    }
    val top = if (padding.top == 0.0) {
        0
    } else {
        transformViewDimension(padding.top, viewDimension.height)
    }
    val bottom = if (padding.bottom == 0.0) {
        0
    } else {
        transformViewDimension(padding.bottom, viewDimension.height)
    }
    return Spacing(left, right, top, bottom)
}

internal fun transformViewDimension(
    dimension: Double,
    containerReference: Int
): Int {
    // The percentage is applied and the result is truncated toward zero, not rounded. For example,
    // 33.3 of 1080 gives 359.64, which becomes 359.
    return ((dimension * containerReference) / 100).toInt()
}

internal fun getViewDimensionsFromPercentage(
    viewDimension: ViewDimension,
    style: InAppStyle
): ViewDimension {
    val width = transformViewDimension(style.width, viewDimension.width)
    // A height of exactly -2.0 is passed through as ViewGroup.LayoutParams.WRAP_CONTENT instead of
    // being scaled. Width has no such case and is always scaled.
    val height = if (style.height == -2.0) {
        ViewGroup.LayoutParams.WRAP_CONTENT
    } else {
        transformViewDimension(style.height, viewDimension.height)
    }
    return ViewDimension(width, height)
}

/**
 * Based on the view creation meta, get the inapp campaign container dimensions: the device
 * dimensions reduced by the primary container's margins and the status bar height.
 */
internal fun getFullScreenViewDimension(
    viewCreationMeta: ViewCreationMeta,
    primaryContainerStyle: InAppStyle
): ViewDimension {
    // For example, on a 1080x2340 device with 5% left and right margins and 2% top and bottom
    // margins: each horizontal margin is 54, so the width is 972. Each vertical margin is 46 (46.8
    // truncated). With a 63 px status bar, the height is 2340 - 92 - 63 = 2185.
    val margins = transformMargin(viewCreationMeta.deviceDimensions, primaryContainerStyle.margin)
    return ViewDimension(
        viewCreationMeta.deviceDimensions.width - margins.left - margins.right,
        viewCreationMeta.deviceDimensions.height - margins.top - margins.bottom - viewCreationMeta.statusBarHeight
    )
}

/**
 * Get the dimensions of the style that are to be excluded from the total dimensions after applying
 * layout.
 *
 * Twice the border width (when the container has both a background and a border) is added to the
 * given dimensions.
 */
internal fun getStyleDimensionsToExclude(
    container: InAppContainer,
    containerToExclude: ViewDimension,
    densityScale: Float
): ViewDimension {
    // This cast throws ClassCastException if the container's style is not a ContainerStyle.
    val containerStyle = container.style as ContainerStyle
    var borderSize = 0
    // The border is counted only when the container has both a background and a border. A border
    // alone adds nothing.
    if (containerStyle.background != null && containerStyle.border != null) {
        // For example, a border width of 1.5 at density scale 2.75 gives 4.125, which truncates to
        // 4 px. That adds 8 to both the width and the height.
        borderSize = (containerStyle.border.width * densityScale).toInt()
    }
    val additionalSize = ViewDimension(borderSize * 2, borderSize * 2)
    additionalSize.width = additionalSize.width + containerToExclude.width
    additionalSize.height = additionalSize.height + containerToExclude.height
    return additionalSize
}

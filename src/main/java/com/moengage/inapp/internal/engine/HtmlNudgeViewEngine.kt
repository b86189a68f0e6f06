package com.moengage.inapp.internal.engine

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.ViewDimension
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.task.MoETask
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.engine.movablenudges.MovableNudgeLayout
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.engine.utils.transformViewDimension
import com.moengage.inapp.internal.model.HtmlNudgeCampaignPayload
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.style.HtmlNudgeStyle
import com.moengage.inapp.internal.repository.InAppFileManager
import com.moengage.inapp.model.enums.InAppPosition
import unnamed.InAppPositionValidator

/**
 * Nudge-specific HTML view engine that extends the base class with
 * HTML nudge style extensions and adds any nudge-specific behavior.
 */
internal class HtmlNudgeViewEngine(
    context: Context,
    sdkInstance: SdkInstance,
    private val nudgePayload: HtmlNudgeCampaignPayload,
    viewCreationMeta: ViewCreationMeta,
    task: MoETask<*>,
) : HtmlViewEngine(context, sdkInstance, nudgePayload, viewCreationMeta, task) {

    private val tag = "InApp_11.2.1_HtmlNudgeViewEngine"

    /**
     * Queries the device's navigation-bar bottom inset through the standard Android inset pipeline.
     *
     * When the insets are unavailable, falls back to [ViewCreationMeta.navigationBarHeight]
     * in portrait and to `0` in landscape.
     *
     * @return The bottom navigation bar inset in pixels.
     */
    private fun getNavigationBarBottomMargin(): Int {
        val activity = InAppModuleManager.activity
        val rootWindowInsets = activity
            ?.window?.decorView
            ?.let { ViewCompat.getRootWindowInsets(it) }
        // Ignoring visibility reports the bar's size even while it is hidden. Callers decide
        // separately whether to apply it.
        val navInsets = rootWindowInsets?.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
        sdkInstance.logger.log { "$tag getNavigationBarBottomMargin() : navInsets=[bottom=${navInsets?.bottom}]" }
        // No insets means no activity, an unattached decor view, or insets not yet dispatched. In
        // landscape the bottom offset is 0, and side insets are handled by
        // getNavigationBarSideMargins.
        if (navInsets == null) {
            return if (!CoreUtils.isLandscapeMode(context = context)) {
                viewCreationMeta.navigationBarHeight
            } else {
                0
            }
        } else {
            return navInsets.bottom
        }
    }

    /**
     * Returns the left and right navigation-bar insets, or `(0, 0)` when the insets are unavailable.
     *
     * @return A [Pair] of `(left, right)` side margins in pixels.
     */
    private fun getNavigationBarSideMargins(): Pair<Int, Int> {
        val activity = InAppModuleManager.activity
        val rootWindowInsets = activity
            ?.window?.decorView
            ?.let { ViewCompat.getRootWindowInsets(it) }
        val navInsets = rootWindowInsets?.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
        sdkInstance.logger.log {
            "$tag getNavigationBarSideMargins() : navInsets=[left=${navInsets?.left}, right=${navInsets?.right}]"
        }
        if (navInsets == null) {
            // Missing insets mean no side offset on either side.
            return 0.to(0)
        } else {
            return navInsets.left to navInsets.right
        }
    }

    /**
     * Resolves the view dimensions for the nudge container.
     *
     * @param style The nudge style
     * @param viewCreationMeta The view creation metadata
     * @return The resolved [ViewDimension]
     */
    private fun getViewDimensions(style: HtmlNudgeStyle, viewCreationMeta: ViewCreationMeta): ViewDimension {
        val width = transformViewDimension(
            style = style.width,
            available = getAdjustedWidthForImmersive(viewCreationMeta),
        )
        // Height uses the full device height. Only the width is adjusted for navigation bar
        // insets.
        val maxAvailableHeight = viewCreationMeta.deviceDimensions.height
        val height = transformViewDimension(
            style = style.height,
            available = maxAvailableHeight,
        )

        return ViewDimension(width, height)
    }

    /**
     * Creates the primary container view for the HTML nudge and attaches the WebView.
     *
     * For floating nudges, the container is a [MovableNudgeLayout]; for regular
     * nudges, a plain [android.widget.RelativeLayout] is used. The container gets its margins,
     * is positioned according to [HtmlNudgeCampaignPayload.position],
     * and tagged for automation before being returned.
     *
     * @return The fully configured container [View] ready to be rendered in the host activity.
     */
    override fun createPrimaryContainer(): View {
        sdkInstance.logger.log { "$tag createPrimaryContainer(): $viewCreationMeta" }
        // Only floating nudges get the draggable layout. Drag setup is scheduled further down for
        // that type alone.
        val container = if (nudgePayload.isFloating) {
            val moduleManager = InAppModuleManager
            MovableNudgeLayout(
                sdkInstance = sdkInstance,
                currentActivityName = moduleManager.getNotNullCurrentActivityName(),
                campaignId = nudgePayload.campaignId,
                supportedOrientations = nudgePayload.supportedOrientations,
                activity = moduleManager.currentActivity,
            )
        } else {
            RelativeLayout(InAppModuleManager.currentActivity)
        }
        // The container id comes from the payload, so each campaign's container can be found by
        // that id.
        container.id = nudgePayload.containerId

        val dims = getViewDimensions(nudgePayload.htmlNudgeStyle, viewCreationMeta)
        sdkInstance.logger.log { "$tag createPrimaryContainer(): Height: ${dims.height} - Width: ${dims.width}" }

        // Margins and gravity are set on this same params object below. That works because the
        // container was just created here and is only handed out at the end.
        val params = FrameLayout.LayoutParams(dims.width, dims.height)
        container.layoutParams = params
        // The WebView loads from this campaign's HTML asset directory.
        createWebView(container, InAppFileManager(context, sdkInstance).getHtmlAssetsPath(payload.campaignId))

        // A failure while resolving margins is logged and swallowed, so the nudge is still built,
        // without offsets from the system bars.
        setContainerMargin(sdkInstance, params)

        // Gravity is taken from the payload position and placed together with the margins above.
        // An unsupported position leaves the margins unset.
        params.gravity = getLayoutGravityFromPositionForHtmlNudge(sdkInstance, nudgePayload.position)

        // the container takes focus only if none of its descendants want it
        container.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        if (container is MovableNudgeLayout) {
            container.scheduleDragSetup(viewCreationMeta, context)
        }

        container.tagForAutomation()

        return container
    }

    /**
     * Computes the effective container width in landscape mode.
     *
     * In portrait mode, or when the Activity or its window insets are unavailable, the width from
     * [ViewCreationMeta] is returned. Otherwise the decor-view width (or the device width if the
     * decor view is not laid out yet) is used; when the navigation bar is visible its side insets
     * are subtracted from it.
     *
     * @param viewCreationMeta Metadata containing the device dimensions; used as the fallback
     *   source when the Activity or its window insets are unavailable.
     *
     * @return The adjusted width in pixels that should be used when computing the HTML nudge
     * container dimensions.
     */
    internal fun getAdjustedWidthForImmersive(viewCreationMeta: ViewCreationMeta): Int {
        // Portrait always uses the device width from the meta, unchanged.
        if (!CoreUtils.isLandscapeMode(context)) {
            return viewCreationMeta.deviceDimensions.width
        }
        val activity = InAppModuleManager.activity
            ?: return viewCreationMeta.deviceDimensions.width
        val decorView = activity.window.decorView
        // Null insets mean the decor view is not attached or insets have not been dispatched yet.
        val rootWindowInsets = ViewCompat.getRootWindowInsets(decorView)
            ?: return viewCreationMeta.deviceDimensions.width
        val navInsets = rootWindowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
        val isEdgeToEdge = SystemBarInsetsHelper.isEdgeToEdge()
        val isNavBarVisible = SystemBarInsetsHelper.isNavigationBarVisible()
        // The decor view reports width 0 until it is laid out, so the device width stands in until
        // then.
        val width = if (decorView.width > 0) decorView.width else viewCreationMeta.deviceDimensions.width
        sdkInstance.logger.log {
            "$tag getAdjustedWidthForImmersive() : isEdgeToEdge=$isEdgeToEdge, isNavBarVisible=$isNavBarVisible, navInsets=[left=${navInsets.left}, right=${navInsets.right}], decorWidth=${decorView.width}, baseWidth=$width"
        }
        // The full width is kept whenever the navigation bar is hidden, whatever isEdgeToEdge
        // reports. Otherwise both side insets are subtracted and the result is floored at 0.
        // Example: base width 2400, left inset 0, right inset 126 gives 2274.
        return if (isEdgeToEdge && !isNavBarVisible || !isNavBarVisible) {
            width
        } else {
            (width - navInsets.left - navInsets.right).coerceAtLeast(0)
        }
    }

    /**
     * Converts the payload [Margin] into absolute [Spacing] values, accounting for device bars
     * and the target [InAppPosition].
     *
     * For [InAppPosition.TOP] the status-bar height is added to the top margin. For
     * [InAppPosition.BOTTOM] (and its left/right variants) the navigation-bar height is added to
     * the bottom margin. In landscape mode with a visible navigation bar its side insets are
     * also incorporated.
     *
     * @param margin Margin values from the payload.
     * @param position Display position; controls which bar offsets are applied.
     *
     * @return [Spacing] with all margins resolved to pixel values.
     */
    fun transformMarginForInAppPosition(margin: Margin, position: InAppPosition): Spacing? {
        val transformedMargin = transformMargin(viewCreationMeta.deviceDimensions, margin)
        val isNavigationBarVisible = SystemBarInsetsHelper.isNavigationBarVisible()
        val isStatusBarVisible = SystemBarInsetsHelper.isStatusBarVisible()
        val isLandscape = CoreUtils.isLandscapeMode(context)
        sdkInstance.logger.log {
            "$tag transformMarginForInAppPosition() : position=$position, margin=$margin, viewCreationMeta=$viewCreationMeta, isStatusBarVisible=$isStatusBarVisible, isNavBarVisible=$isNavigationBarVisible, isLandscape=$isLandscape"
        }
        // Side insets are added only in landscape with a visible navigation bar. In portrait both
        // stay 0.
        val (navigationBarSideLeft, navigationBarSideRight) = if (isLandscape && isNavigationBarVisible) {
            getNavigationBarSideMargins()
        } else {
            0 to 0
        }
        val statusBarOffset = if (isStatusBarVisible) viewCreationMeta.statusBarHeight else 0
        // The bottom offset is applied only while the bar is visible. This keeps a hidden bar from
        // pushing the nudge up.
        val navigationBarOffset = if (isNavigationBarVisible) getNavigationBarBottomMargin() else 0
        return when (position) {
            // For TOP the status bar height is added only while that bar is visible.
            InAppPosition.TOP -> {
                Spacing(
                    left = transformedMargin.left + navigationBarSideLeft,
                    right = transformedMargin.right + navigationBarSideRight,
                    top = transformedMargin.top + statusBarOffset,
                    bottom = transformedMargin.bottom,
                )
            }

            // Every bottom variant gets the navigation bar offset. Example: a resolved bottom
            // margin of 16 with a bar of 48 gives 64.
            InAppPosition.BOTTOM,
            InAppPosition.BOTTOM_LEFT,
            InAppPosition.BOTTOM_RIGHT,
            -> {
                Spacing(
                    left = transformedMargin.left + navigationBarSideLeft,
                    right = transformedMargin.right + navigationBarSideRight,
                    top = transformedMargin.top,
                    bottom = transformedMargin.bottom + navigationBarOffset,
                )
            }

            else -> {
                // If this call returns normally, null is returned, and setContainerMargin treats
                // that as a failure.
                InAppPositionValidator.throwUnsupportedPosition(position)
                null
            }
        }
    }

    /**
     * Applies the resolved margin [Spacing] to the given [FrameLayout.LayoutParams].
     *
     * Delegates margin resolution to [transformMarginForInAppPosition] and calls
     * [FrameLayout.LayoutParams.setMargins] with the result.
     *
     * @param sdkInstance SDK instance used to log progress and any errors.
     * @param layoutParams The [FrameLayout.LayoutParams] to update in place.
     */
    private fun setContainerMargin(sdkInstance: SdkInstance, layoutParams: FrameLayout.LayoutParams) {
        try {
            sdkInstance.logger.log {
                "$tag setContainerMargin(): ViewCreationMeta : $viewCreationMeta"
            }
            val margin = transformMarginForInAppPosition(
                nudgePayload.htmlNudgeStyle.margin,
                nudgePayload.position,
            )
            sdkInstance.logger.log {
                "$tag setContainerMargin(): Transformed Margin Spacing : $margin"
            }
            // A null margin makes `!!` throw here, so the catch below logs it and the params keep
            // the margins they were created with.
            layoutParams.setMargins(margin!!.left, margin.top, margin.right, margin.bottom)
        } catch (e: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, e) {
                "$tag setContainerMargin(): "
            }
        }
    }
}

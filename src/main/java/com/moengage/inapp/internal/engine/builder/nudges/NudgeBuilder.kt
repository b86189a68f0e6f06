/*
 * Sizes and positions a nudge's primary container inside a FrameLayout parent.
 * setPrimaryContainerDimensions chooses width and height by display size, turns the style margin
 * into pixel spacing through transformMarginForInAppPosition, and sets gravity from the payload
 * position. For fullscreen and minimised sizes, it also adds the status bar height to the top
 * margin. transformMarginForInAppPosition adds the status bar to the top for TOP, and the
 * navigation bar to the bottom for the bottom positions. Bar visibility comes from
 * SystemBarInsetsHelper and bar heights from viewCreationMeta.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.engine.SystemBarInsetsHelper
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.utils.getFullScreenViewDimension
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.model.enums.InAppPosition
import unnamed.InAppPositionValidator

internal open class NudgeBuilder(val widgetBuilderMeta: WidgetBuilderMeta) {
    private val tag = "InApp_11.2.1_NudgeBuilder"

    /**
     * Sets containerLayout's layout params. For FULLSCREEN it also overwrites the caller's
     * campaignDimensions with the fullscreen size, so the caller sees the new width and height
     * afterwards.
     */
    @Throws(CouldNotCreateViewException::class)
    fun setPrimaryContainerDimensions(
        containerLayout: RelativeLayout, containerStyle: ContainerStyle, campaignDimensions: ViewDimension
    ) {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag setPrimaryContainerDimensions() : will set primary container dimensions for nudges."
        }

        val frameLayoutParam: FrameLayout.LayoutParams
        if (containerStyle.displaySize == DisplaySize.FULLSCREEN) {
            val fullScreenDimension: ViewDimension =
                getFullScreenViewDimension(widgetBuilderMeta.viewCreationMeta, containerStyle)

            widgetBuilderMeta.sdkInstance.logger.log {
                "$tag setPrimaryContainerDimensions() : fullScreen dimension: $fullScreenDimension"
            }
            // Mutates the passed-in object in place rather than returning a new one.
            campaignDimensions.width = fullScreenDimension.width
            campaignDimensions.height = fullScreenDimension.height

            // Fullscreen keeps the computed width and uses -1 (MATCH_PARENT) for height.
            frameLayoutParam = FrameLayout.LayoutParams(campaignDimensions.width, -1) //Full_Parent
        } else {
            // Every other size uses the campaign width with -2 (WRAP_CONTENT) height.
            frameLayoutParam = FrameLayout.LayoutParams(campaignDimensions.width, -2) //WrapContent
        }
        val spacing = transformMarginForInAppPosition(
            containerStyle.margin, widgetBuilderMeta.payload.position
        )
        setLayoutGravity(widgetBuilderMeta.sdkInstance, frameLayoutParam, widgetBuilderMeta.payload.position)

        // TOP is excluded because transformMarginForInAppPosition has already added the status bar
        // to TOP's top spacing, and adding it again would double it.
        val statusBarHeight =
            if (SystemBarInsetsHelper.isStatusBarVisible() && widgetBuilderMeta.payload.position != InAppPosition.TOP) widgetBuilderMeta.viewCreationMeta.statusBarHeight else 0


        when (containerStyle.displaySize) {
            DisplaySize.FULLSCREEN -> {
                // TOP is OR-ed into the gravity chosen by setLayoutGravity, so fullscreen stays
                // anchored to the top while keeping any horizontal part.
                frameLayoutParam.gravity = frameLayoutParam.gravity or Gravity.TOP
                // Fullscreen and minimised add a visible status bar to the top margin unless the
                // position is TOP, whose spacing already holds it, e.g. top 10
                // with a 24 px bar at BOTTOM position gives 34.
                frameLayoutParam.setMargins(
                    spacing.left, spacing.top + statusBarHeight, spacing.right, spacing.bottom
                )
            }

            // Minimised gets the same margins as fullscreen but keeps the position's gravity
            // unchanged.
            DisplaySize.MINIMISED -> {
                frameLayoutParam.setMargins(
                    spacing.left, spacing.top + statusBarHeight, spacing.right, spacing.bottom
                )
            }

            else -> {
                // Other sizes use the position-adjusted spacing unchanged.
                frameLayoutParam.setMargins(spacing.left, spacing.top, spacing.right, spacing.bottom)
            }
        }
        containerLayout.layoutParams = frameLayoutParam
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag setPrimaryContainerDimensions() : "
        }
    }

    /*
    * Dynamically transform margins for TOP, BOTTOM, BOTTOM_LEFT and BOTTOM_RIGHT position
    * For BOTTOM, BOTTOM_LEFT and BOTTOM_RIGHT, add calculated navigation_bar_height to bottom margin (if visible)
    * For TOP, add status_bar_height to the top margin (if visible)
    *
    * */

    @Throws(CouldNotCreateViewException::class)
    fun transformMarginForInAppPosition(
        margin: Margin, position: InAppPosition
    ): Spacing {
        // Base pixel spacing is derived from the device dimensions before any bar height is added.
        val spacing = transformMargin(
            widgetBuilderMeta.viewCreationMeta.deviceDimensions, margin
        )
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag transformMarginForInAppPosition() : Position: $position"
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag transformMarginForInAppPosition() : widgetBuilderMeta.viewCreationMeta: ${widgetBuilderMeta.viewCreationMeta}"
        }

        // A hidden bar contributes 0, so margins are only pushed clear of bars that are actually
        // shown.
        val statusBarHeight =
            if (SystemBarInsetsHelper.isStatusBarVisible()) widgetBuilderMeta.viewCreationMeta.statusBarHeight else 0
        val navigationBarHeight =
            if (SystemBarInsetsHelper.isNavigationBarVisible()) widgetBuilderMeta.viewCreationMeta.navigationBarHeight else 0

        // For example, a bottom margin of 16 with a visible 48 px navigation bar at BOTTOM gives
        // 64, and a top margin of 10 with a 24 px status bar at TOP gives 34.
        return when (position) {
            InAppPosition.TOP -> {
                Spacing(spacing.left, spacing.right, spacing.top + statusBarHeight, spacing.bottom)
            }

            InAppPosition.BOTTOM, InAppPosition.BOTTOM_LEFT, InAppPosition.BOTTOM_RIGHT -> {
                Spacing(spacing.left, spacing.right, spacing.top, spacing.bottom + navigationBarHeight)
            }

            else -> {
                // Any position other than TOP, BOTTOM, BOTTOM_LEFT or BOTTOM_RIGHT is passed to
                // InAppPositionValidator.throwUnsupportedPosition instead of producing spacing.
                InAppPositionValidator.throwUnsupportedPosition(position)
            }
        }
    }
}

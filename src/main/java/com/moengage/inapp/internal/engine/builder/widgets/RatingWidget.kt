/*
 * Builds the Android view for a rating widget in an in-app campaign. It builds a plain star bar
 * for the RATING view type and an icon-based custom bar for any other type. Both branches cast the
 * component's style to the matching style class and use it to set the star count, step size and a
 * size derived from device dimensions and density. After that, both share the same layout-gravity,
 * margin and border steps. Only the custom bar gets a change listener; on each change it finds the
 * rating's icon, feeds its description into the nested actions and hands the rating change action
 * to ActionHandler.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.ActionHandler
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.engine.addContentToSetTextAction
import com.moengage.inapp.internal.engine.applyBackgroundToView
import com.moengage.inapp.internal.engine.filterRatingChangeActionFromList
import com.moengage.inapp.internal.engine.getBorder
import com.moengage.inapp.internal.engine.getColor
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.actions.RatingChangeAction
import com.moengage.inapp.internal.model.components.CustomRatingComponent
import com.moengage.inapp.internal.model.customrating.RatingIcon
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.RatingType
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.model.style.BaseRatingStyle
import com.moengage.inapp.internal.model.style.CustomRatingStyle
import com.moengage.inapp.internal.model.style.RatingStyle
import com.moengage.inapp.internal.widgets.ratingbar.BaseRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoERatingBar

/**
 * viewType decides which bar is built, and inAppView is the view passed to ActionHandler when a
 * custom rating changes.
 */
internal class RatingWidget(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val viewType: ViewType,
    private val inAppView: View,
) : BaseWidget(widgetBuilderMeta) {

    private val tag = "InApp_11.2.1_RatingWidget"

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun create(
        widget: InAppWidget,
        parentOrientation: Orientation,
        toExclude: ViewDimension,
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : Will create rating widget: $widget, viewType: $viewType" }
        val dimension: ViewDimension
        val ratingBar: BaseRatingBar
        val ratingStyle: BaseRatingStyle
        if (viewType == ViewType.RATING) {
            ratingBar = MoERatingBar(widgetBuilderMeta.context)
            // The cast assumes a RATING widget carries a RatingStyle; any other style class throws
            // ClassCastException out of create.
            ratingStyle = widget.component.style as RatingStyle

            ratingBar.setNumStars(ratingStyle.numberOfRatings)
            // With half steps the bar stops at 0.5 increments, so 3.5 of 5 is possible; otherwise
            // only whole ratings can be chosen.
            if (ratingStyle.isHalfStepAllowed) {
                ratingBar.setStepSize(0.5f)
            } else {
                ratingBar.setStepSize(1.0f)
            }
            ratingBar.setColor(getColor(ratingStyle.color))

            // Width is the style's percentage of the device width, and height is the style's
            // height scaled by density, e.g. 40 × 2.5 = 100 px.
            dimension = ViewDimension(
                widgetBuilderMeta.viewCreationMeta.deviceDimensions.getViewDimensionsFromPercentage(ratingStyle).width,
                (ratingStyle.realHeight * widgetBuilderMeta.densityScale).toInt(),
            )

        } else {

            ratingBar = MoECustomRatingBar(widgetBuilderMeta.context, RatingType.STAR)
            ratingStyle = widget.component.style as CustomRatingStyle

            ratingBar.setNumStars(ratingStyle.numberOfRatings)
            ratingBar.setStepSize(1.0f)
            // The component must be a CustomRatingComponent; the same icons are later looked up by
            // the change listener.
            ratingBar.setRatingIcons((widget.component as CustomRatingComponent).ratingIcons)

            dimension = ViewDimension(
                widgetBuilderMeta.viewCreationMeta.deviceDimensions.getViewDimensionsFromPercentage(ratingStyle).width,
                (ratingStyle.realHeight * widgetBuilderMeta.densityScale).toInt(),
            )
            setOnCustomRatingBarChangeListener(ratingBar as MoECustomRatingBar, widget)
        }
        // Clearing the indicator flag lets the user change the rating by touch.
        ratingBar.setIsIndicator(false)

        // Only non-intrusive templates lose the excluded width, e.g. 600 − 100 = 500 px; other
        // templates keep the full percentage width.
        if (widgetBuilderMeta.payload.templateType == "NON_INTRUSIVE") {
            dimension.width -= toExclude.width
        }

        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : Campaign dimensions: $dimension" }

        val layoutParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(dimension.width, dimension.height)
        setLayoutGravity(layoutParams, parentOrientation, ratingStyle)

        val margins: Spacing =
            widgetBuilderMeta.viewCreationMeta.deviceDimensions.transformMargin(ratingStyle.margin)
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom)
        ratingBar.setLayoutParams(layoutParams)

        // The border is drawn onto a fresh GradientDrawable, and with no border the empty drawable
        // is still applied as the background.
        val normal = GradientDrawable()
        ratingStyle.border?.getBorder(normal, widgetBuilderMeta.densityScale)
        applyBackgroundToView(ratingBar, normal)

        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : widget: $widget creation completed" }

        return ratingBar
    }

    private fun setOnCustomRatingBarChangeListener(
        ratingBar: MoECustomRatingBar,
        widget: InAppWidget,
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag setOnCustomRatingBarChangeListener() : " }
        // Runs on every rating change; any Throwable is caught and logged so it does not escape
        // the listener.
        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            try {
                widgetBuilderMeta.sdkInstance.logger.log { "$tag setOnCustomRatingBarChangeListener() : onRatingChanged() : rating: $rating" }
                // If the widget's actions hold no rating change action, the change is only logged.
                val ratingAction: RatingChangeAction =
                    widget.actions.filterRatingChangeActionFromList() ?: run {
                        widgetBuilderMeta.sdkInstance.logger.log { "$tag setOnCustomRatingBarChangeListener() onRatingChanged() : rating change action is null." }
                        return@setOnRatingBarChangeListener
                    }
                // Icons are keyed by the whole-number rating, so a rating of 4.0 reads key 4; a
                // missing key logs and stops before any action runs.
                val ratingIcon: RatingIcon =
                    (widget.component as CustomRatingComponent).ratingIcons[rating.toInt()]
                        ?: run {
                            widgetBuilderMeta.sdkInstance.logger.log(1) { "$tag setOnCustomRatingBarChangeListener() : Couldn't find rating icon for rating $rating" }
                            return@setOnRatingBarChangeListener
                        }
                // The icon's description is passed into the nested actions before dispatch, and
                // the bar's content description follows the icon or becomes null when the icon has
                // no accessibility data.
                ratingAction.actions.addContentToSetTextAction(ratingIcon.description)
                ratingBar.contentDescription = ratingIcon.accessibilityData?.contentDescription

                // Dispatch needs the activity held by InAppModuleManager; when there is none, the
                // change is dropped after logging.
                val activity = InAppModuleManager.activity ?: run {
                    widgetBuilderMeta.sdkInstance.logger.log { "$tag addAction() : Activity is null, Returning" }
                    return@setOnRatingBarChangeListener
                }
                ActionHandler(activity, widgetBuilderMeta.sdkInstance).onActionPerformed(
                    inAppView,
                    ratingAction,
                    widgetBuilderMeta.payload
                )
            } catch (e: Throwable) {
                widgetBuilderMeta.sdkInstance.logger.log(1, e) { " $tag setOnCustomRatingBarChangeListener() : " }
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag setOnCustomRatingBarChangeListener() : completed" }

    }

}

/*
 * Builds a TextView for a text widget from its TextStyle: content, font size and colour, an
 * optional bundled font, padding, margins, background and border, alignment, visibility and a line
 * limit. Width is the style's percentage of the device width minus the excluded width, and height
 * always wraps the content. When the style defines a focused state, the new view is handed to the
 * updateStartFocusView callback supplied by the caller.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.engine.applyBackgroundToView
import com.moengage.inapp.internal.engine.getBorder
import com.moengage.inapp.internal.engine.getColor
import com.moengage.inapp.internal.engine.getFontColorStateList
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.engine.utils.transformPadding
import com.moengage.inapp.internal.engine.viewAlignmentToGravity
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.model.style.TextStyle

internal class TextWidget(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val updateStartFocusView: (view: View) -> Unit,
) : BaseWidget(widgetBuilderMeta) {

    private val tag = "InApp_11.2.1_TextWidget"

    override fun create(
        widget: InAppWidget,
        parentOrientation: Orientation,
        toExclude: ViewDimension,
    ): TextView {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : Will create text widget: $widget" }
        val textView = TextView(widgetBuilderMeta.context)
        setTextContent(textView, widget.component)
        // The cast assumes the component's style is a TextStyle; any other style class throws
        // ClassCastException.
        val textStyle = widget.component.style as TextStyle
        textView.setTextSize(textStyle.font.size)
        textView.setTextColor(getFontColorStateList(widgetBuilderMeta.sdkInstance, textStyle))

        // Looks up the font by name among the app's font resources; getIdentifier returns 0 when
        // there is none, so the check below keeps the default typeface.
        val fontID = widgetBuilderMeta.context.resources.getIdentifier(
            textStyle.font.name,
            "font", widgetBuilderMeta.context.packageName,
        )
        if (fontID > 0) {
            textView.setTypeface(ResourcesCompat.getFont(widgetBuilderMeta.context, fontID))
        }

        val deviceDimensions =
            widgetBuilderMeta.viewCreationMeta.deviceDimensions.getViewDimensionsFromPercentage(
                widget.component.style
            )
        // The excluded width is subtracted for every template, e.g. 720 − 120 = 600 px.
        deviceDimensions.width -= toExclude.width

        widgetBuilderMeta.sdkInstance.logger.log { "$tag createTextView() : Campaign Dimension: $deviceDimensions" }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createTextView() : toExclude: $toExclude" }
        // The computed height is replaced so the view grows with its text.
        deviceDimensions.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val padding = textStyle.padding.transformPadding(
            widgetBuilderMeta.viewCreationMeta.deviceDimensions,
        )

        widgetBuilderMeta.sdkInstance.logger.log { "$tag createTextView() : Padding: $padding" }

        textView.setPadding(padding.left, padding.top, padding.right, padding.bottom)

        widgetBuilderMeta.sdkInstance.logger.log { "$tag createTextView() : Final Dimensions: $deviceDimensions" }
        val layoutParams = LinearLayout.LayoutParams(
            deviceDimensions.width,
            deviceDimensions.height,
        )
        setLayoutGravity(layoutParams, parentOrientation, textStyle)

        val margins = widgetBuilderMeta.viewCreationMeta.deviceDimensions.transformMargin(textStyle.margin)
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom)
        textView.layoutParams = layoutParams

        val textBackground = GradientDrawable()
        // A background colour is set only when the style gives one; the border can still be drawn
        // on the otherwise unfilled drawable.
        if (textStyle.background?.color != null) {
            textBackground.setColor(getColor(textStyle.background.color))
        }

        textStyle.border?.getBorder(textBackground, widgetBuilderMeta.densityScale)
        applyBackgroundToView(textView, textBackground)

        // The mapped alignment is OR-ed with CENTER. LEFT or RIGHT bits survive the OR, so the
        // text keeps its side and is centred vertically.
        textStyle.textAlignment.viewAlignmentToGravity()?.run {
            textView.gravity = this or Gravity.CENTER
        } ?: run {
            // With no mapped alignment the text is centred, except in non-intrusive templates.
            // There only feedback text is centred, and other text keeps TextView's default
            // gravity.
            if (widgetBuilderMeta.payload.templateType != "NON_INTRUSIVE" ||
                widget.viewType == ViewType.FEEDBACK_TEXT
            ) {
                textView.gravity = Gravity.CENTER
            }
        }

        textView.visibility = textStyle.visibility.toViewVisibility()

        // A value of -1 means no limit; any other value caps the lines and truncates the end with
        // an ellipsis.
        if (textStyle.maxLines != -1) {
            textView.maxLines = textStyle.maxLines
            textView.ellipsize = TextUtils.TruncateAt.END
        }

        if (textStyle.focusedStateStyle != null) {
            updateStartFocusView(textView)
        }

        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : widget: $widget creation completed" }

        return textView
    }

}

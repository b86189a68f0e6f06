/*
 * Creates the video view of an in-app widget by delegating to VideoNudgeBuilder. That builder
 * receives the builder metadata, the widget, the parent orientation, the primary container and the
 * excluded dimensions. Exceptions it throws, such as a missing video or an I/O failure, pass
 * through create unchanged to the caller, as the Throws annotation declares.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.view.View
import android.widget.RelativeLayout
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.engine.builder.nudges.VideoNudgeBuilder
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.Orientation
import java.io.IOException

internal class VideoWidget(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val primaryContainer: RelativeLayout,
) : BaseWidget(widgetBuilderMeta) {

    private val tag = "InApp_11.2.1_VideoWidget"

    @Throws(CouldNotCreateViewException::class, VideoNotFoundException::class, IOException::class)
    override fun create(
        widget: InAppWidget,
        parentOrientation: Orientation,
        toExclude: ViewDimension,
    ): View {

        widgetBuilderMeta.sdkInstance.logger.log { "$tag create(): will create video view" }
        return VideoNudgeBuilder(
            widgetBuilderMeta = widgetBuilderMeta,
            widget = widget,
        ).createView(parentOrientation, primaryContainer, toExclude)
    }

}

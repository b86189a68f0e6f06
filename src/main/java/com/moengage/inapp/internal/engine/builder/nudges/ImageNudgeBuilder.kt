/*
 * Wraps an image view in a resizable nudge container with an overlay controller for changing
 * display size. It also reloads a GIF the first time the nudge reaches fullscreen. createView
 * builds a FrameLayout around the image, sets the current display size, and then builds the
 * controller through getImageController, which delegates to attachDisplaySizeControllers in the
 * parent builder. The controller is shown at once and again whenever the container is tapped. The
 * shouldReloadGif flag limits the GIF reload to at most once per builder instance.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.loadGifOnMainThread
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.style.ImageStyle
import java.io.File

internal class ImageNudgeBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val imageView: ImageView,
    private val gifFile: File?,
    private val style: ImageStyle
) :
    ResizeableNudgeBuilder(widgetBuilderMeta) {
    private val tag = "InApp_11.2.1_ImageNudgeBuilder"
    /**
     * Cleared on the first qualifying fullscreen change, so later changes never reload the GIF
     * again.
     */
    private var shouldReloadGif = true
    /**
     * Creates the controller overlay, lets the parent attach the display-size controls to it, and
     * returns it filling its parent, bottom-aligned and initially GONE.
     */
    private fun getImageController(
        primaryContainer: RelativeLayout,
        imageContainer: FrameLayout,
        imageDimension: ViewDimension,
        displaySize: DisplaySize,
        imageView: ImageView
    ): FrameLayout {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getImageController(): Will create the image/gif controller"
        }
        val gifController = FrameLayout(widgetBuilderMeta.context)
        attachDisplaySizeControllers(
            primaryContainer, imageContainer, imageDimension, displaySize, gifController, imageView
        )
        // -1 is MATCH_PARENT for both width and height.
        val layoutParams = FrameLayout.LayoutParams(-1, -1)
        layoutParams.gravity = Gravity.BOTTOM
        gifController.layoutParams = layoutParams
        gifController.visibility = View.GONE
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getImageController(): Will create the image/gif controller"
        }
        return gifController
    }

    @Throws(CouldNotCreateViewException::class)
    override fun createView(
        parentOrientation: Orientation,
        primaryContainerLayout: RelativeLayout,
        toExclude: ViewDimension
    ): FrameLayout {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag createView() : will create image view"
        }
        // The image is added first, so the controller added later is drawn above it.
        val imageContainer = FrameLayout(widgetBuilderMeta.context).apply {

            addView(imageView)
        }
        // Must be set before the controller is built, because the controller receives
        // currentDisplaySize.
        currentDisplaySize = displaySize
        val imageController = getImageController(
            primaryContainerLayout,
            imageContainer,
            ViewDimension(
                imageView.layoutParams.width,
                imageView.layoutParams.height
            ),
            currentDisplaySize,
            imageView
        )
        //Add Image controller
        imageContainer.addView(imageController)
        //Prepare Image container
        imageContainer.setOnClickListener {
            // Each tap on the image area shows the controller again.
            showMediaController(imageController, true)
        }
        // Called once here so the controller is visible right after creation, overriding the GONE
        // set in getImageController.
        showMediaController(imageController, true)
        // The container is sized for a LinearLayout parent, filling it and taking a 0.9 weight.
        val frameLayoutParam = LinearLayout.LayoutParams(-1, -1)
        frameLayoutParam.weight = 0.9f
        imageContainer.layoutParams = frameLayoutParam
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag createView() : completed"
        }
        return imageContainer
    }

    override fun onDisplaySizeChangeEnd(displaySize: DisplaySize) {
        super.onDisplaySizeChangeEnd(displaySize)
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag onDisplaySizeChangeEnd(): "
        }
        // A reload needs all three conditions: the flag is still set, the new size is FULLSCREEN
        // and a GIF file exists. Otherwise, only the parent handling runs.
        if (shouldReloadGif && displaySize == DisplaySize.FULLSCREEN && gifFile != null) {
            widgetBuilderMeta.sdkInstance.logger.log {
                "$tag onDisplaySizeChangeEnd(): reloading gif "
            }
            // The flag is cleared before loading, so even a failed load is not retried on later
            // size changes.
            shouldReloadGif = false
            loadGifOnMainThread(
                widgetBuilderMeta.sdkInstance,
                widgetBuilderMeta.context,
                imageView,
                gifFile,
                style.border,
                widgetBuilderMeta.densityScale
            )
        }
    }

    /**
     * Adds nothing beyond the parent's behaviour.
     */
    override fun onDisplaySizeChangeStart(displaySize: DisplaySize) {
        super.onDisplaySizeChangeStart(displaySize)
    }
}

/*
 * Builds the view for an image widget in an in-app campaign, handling either a still bitmap or a
 * GIF depending on the content URL. create() checks that the Glide classes are present, then
 * computes a target size with getImageDimensions. It passes that size to loadGif or loadBitmap,
 * which fetch the file through InAppFileManager, replace the height with one derived from the
 * image's aspect ratio, and set provisional layout params. create() then rebuilds the params as
 * FrameLayout params with gravity, margin and padding. A GIF counts as resizeable when the primary
 * container style has a display size, and such a GIF is returned wrapped by ImageNudgeBuilder
 * instead of as the bare ImageView.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.moengage.core.internal.model.ViewDimension
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.inapp.internal.engine.builder.nudges.ImageNudgeBuilder
import com.moengage.inapp.internal.engine.utils.getFullScreenViewDimension
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.engine.utils.transformPadding
import com.moengage.inapp.internal.engine.getScaledBitmap
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.utils.getPrimaryContainerStyle
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.ImageNotFoundException
import com.moengage.inapp.internal.hasRequiredGlideClasses
import com.moengage.inapp.internal.loadGifOnMainThread
import com.moengage.inapp.internal.loadImage
import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.internal.model.style.ImageStyle
import com.moengage.inapp.internal.repository.InAppFileManager
import java.io.File
import unnamed.Assertions

/**
 * primaryContainer is used only when a resizeable GIF is handed to ImageNudgeBuilder; other images
 * ignore it.
 */
internal class ImageWidget(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val primaryContainer: RelativeLayout
) : BaseWidget(widgetBuilderMeta) {

    /**
     * Prefix for every log line written by this widget.
     */
    private val tag = "InApp_11.2.1_ImageWidget"

    /**
     * Returns null only when the Glide check fails; download failures inside loadGif or loadBitmap
     * propagate as ImageNotFoundException instead of being caught here.
     */
    @Throws(CouldNotCreateViewException::class, ImageNotFoundException::class)
    override fun create(
        widget: InAppWidget,
        parentOrientation: Orientation,
        toExclude: ViewDimension
    ): View? {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : Will create image widget: $widget" }
        // The check runs before the content type is known, so a plain bitmap image also returns
        // null when the check fails.
        if (!hasRequiredGlideClasses()) {
            widgetBuilderMeta.sdkInstance.logger.log(1) {
                "$tag create() : Image is of gif type, Glide dependency is missing"
            }
            Assertions.report("Library support not found: Image and GIF require Glide library.")
            return null
        }

        // Null content is never treated as a GIF, so it takes the bitmap path, which then returns
        // early without setting a size.
        val isGif = widget.component.content != null && CoreUtils.isGif(widget.component.content)
        val primaryContainerStyle = getPrimaryContainerStyle(widgetBuilderMeta.payload)
        // Both conditions must hold, so a GIF inside a container without a display size is sized
        // like any other image from its own style.
        val isResizeableGif = isGif && (primaryContainerStyle.displaySize != null)

        val style = widget.component.style as ImageStyle
        // The returned ViewDimension is a fresh object whose height the loaders overwrite in
        // place, so only its width reaches the final layout unchanged.
        val dimensions = getImageDimensions(
            isResizeableGif,
            primaryContainerStyle,
            style, toExclude
        )

        val imageView = ImageView(widgetBuilderMeta.context)
        // Stays null for bitmaps and for GIF widgets without content.
        var gifFile: File? = null // required for resizeable gif
        if (isGif) {
            gifFile = loadGif(imageView, isResizeableGif, widget, style, dimensions, style.border)
        } else {
            loadBitmap(imageView, widget, dimensions, style.border)
        }

        // loadGif/loadBitmap set imageView.layoutParams when content is present; otherwise wrap
        // content is used. Only width and height are carried into these FrameLayout params, which
        // then replace them.
        val frameLayoutParams =
            FrameLayout.LayoutParams(
                imageView.layoutParams?.width ?: FrameLayout.LayoutParams.WRAP_CONTENT,
                imageView.layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT
            )

        // If resizable GIF, always keep it centered(orientation preference is disregarded).
        // else Handle imageView according to parent orientation
        if (isResizeableGif) {
            // Centering here matches the gravity loadGif already gave its own FrameLayout params,
            // which this new params object replaces.
            frameLayoutParams.gravity = Gravity.CENTER
        } else {
            setLayoutGravity(frameLayoutParams, parentOrientation, style)
        }

        // Handle Image margin
        val imageMargin: Spacing =
            transformMargin(widgetBuilderMeta.viewCreationMeta.deviceDimensions, style.margin)
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : Image marginSpacing: $imageMargin" }
        // Margins are applied to the new FrameLayout params before they are assigned, because the
        // params set by the loaders are discarded.
        frameLayoutParams.setMargins(
            imageMargin.left,
            imageMargin.top,
            imageMargin.right,
            imageMargin.bottom
        )
        // Replaces the LinearLayout or FrameLayout params from the loaders; only their width and
        // height survive.
        imageView.layoutParams = frameLayoutParams

        // Handle padding
        val padding = style.padding.transformPadding(widgetBuilderMeta.viewCreationMeta.deviceDimensions)
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : Image Padding: $padding" }
        imageView.setPadding(padding.left, padding.top, padding.right, padding.bottom)

        // Handle accessibility data
        imageView.contentDescription = widget.component.accessibilityData?.contentDescription

        if (isResizeableGif) {
            widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : resizeable gif, creating container" }
            // The resizeable GIF already carries its margin, padding and description when
            // ImageNudgeBuilder wraps it in a container built against primaryContainer.
            return ImageNudgeBuilder(widgetBuilderMeta, imageView, gifFile, style)
                .createView(parentOrientation, primaryContainer, toExclude)
        }

        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : widget: $widget creation completed" }
        return imageView
    }

    private fun getImageDimensions(
        isResizeableGif: Boolean,
        containerStyle: ContainerStyle,
        style: ImageStyle,
        toExclude: ViewDimension
    ): ViewDimension {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getImageDimensions() : " }

        // If resizeable gif, calculate layout dimensions from the container style
        val imageWidgetDimensions = if (isResizeableGif) {
            // Fullscreen containers take the full-screen size; every other display size is scaled
            // from the container's percentage size.
            if (containerStyle.displaySize == DisplaySize.FULLSCREEN) {
                // If fullscreen, resize to fill whole screen
                getFullScreenViewDimension(widgetBuilderMeta.viewCreationMeta, containerStyle).also {
                    widgetBuilderMeta.sdkInstance.logger.log {
                        "$tag getImageDimensions(): fullscreen Dimensions: $it"
                    }
                }
            } else {
                // If not fullscreen, resize based on percentage size
                getViewDimensionsFromPercentage(
                    widgetBuilderMeta.viewCreationMeta.deviceDimensions, containerStyle
                )
            }
        } else {
            // If not resizeable gif, calculate layout dimensions from the image style percentage
            getViewDimensionsFromPercentage(
                widgetBuilderMeta.viewCreationMeta.deviceDimensions, style
            )
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getImageDimensions(): campaign Dimensions:$imageWidgetDimensions"
        }

        // Example: a percentage size of 1000x600 with toExclude 40x0 gives 960x600. The height is
        // later replaced by the loaders whenever content exists.
        return ViewDimension(
            imageWidgetDimensions.width - toExclude.width,
            imageWidgetDimensions.height - toExclude.height
        )
    }

    @Throws(ImageNotFoundException::class)
    private fun loadGif(
        imageView: ImageView,
        isResizeableGif: Boolean,
        widget: InAppWidget,
        imageStyle: ImageStyle,
        campaignDimension: ViewDimension,
        border: Border
    ): File? {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag loadGif() : will load gif in ImageView." }
        // Without content, no layout params are set here, so create() falls back to wrap content
        // for both sides.
        if (widget.component.content == null) {
            return null
        }
        val inAppFileManager =
            InAppFileManager(widgetBuilderMeta.context, widgetBuilderMeta.sdkInstance)

        val file =
            inAppFileManager.getGifFromUrl(widget.component.content, widgetBuilderMeta.payload.campaignId)

        // A missing file reference and a file absent from disk are both reported as the same
        // download failure.
        if (file == null || !file.exists()) throw ImageNotFoundException("Gif Download failure")

        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag loadGif() : Real dimensions: ViewDimension(width:${imageStyle.realWidth.toInt()}, height: ${imageStyle.realHeight.toInt()}"
        }
        // Height follows the style's real aspect ratio. Example: width 960 with real size 480x270
        // gives 960 * 270 / 480 = 540, truncated by toInt().
        campaignDimension.height =
            (campaignDimension.width * imageStyle.realHeight / imageStyle.realWidth).toInt()

        widgetBuilderMeta.sdkInstance.logger.log { "$tag loadGif() : Final Dimensions: $campaignDimension" }
        // Resizeable GIFs are stretched exactly to the computed box. Others keep their aspect
        // ratio inside it, and their LinearLayout params only pass on width and height to
        // create().
        if (isResizeableGif) {
            imageView.layoutParams =
                FrameLayout.LayoutParams(campaignDimension.width, campaignDimension.height).also {
                    it.gravity = Gravity.CENTER
                }
            imageView.scaleType = ImageView.ScaleType.FIT_XY
        } else {
            imageView.layoutParams = LinearLayout.LayoutParams(
                campaignDimension.width,
                campaignDimension.height
            )
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        // The border and density scale go to the loader so it can draw the border around the GIF
        // at device scale.
        loadGifOnMainThread(
            widgetBuilderMeta.sdkInstance,
            widgetBuilderMeta.context,
            imageView,
            file,
            border,
            widgetBuilderMeta.densityScale
        )
        widgetBuilderMeta.sdkInstance.logger.log { "$tag loadGif() : completed" }
        // The file is returned so create() can hand it to ImageNudgeBuilder for resizeable GIFs.
        return file
    }

    @Throws(ImageNotFoundException::class)
    private fun loadBitmap(
        imageView: ImageView,
        widget: InAppWidget,
        campaignDimension: ViewDimension,
        border: Border
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag loadBitmap() : will load bitmap in ImageView." }
        // Null content leaves the view without params or image, matching loadGif's early return.
        if (widget.component.content == null) {
            return
        }
        val inAppFileManager = InAppFileManager(widgetBuilderMeta.context, widgetBuilderMeta.sdkInstance)
        // A null bitmap from the file manager is turned into an exception, which aborts create().
        val bitmap: Bitmap = inAppFileManager.getImageFromUrl(
            widgetBuilderMeta.context, widget.component.content, widgetBuilderMeta.payload.campaignId
        ) ?: throw ImageNotFoundException("Image download failure")

        val realWidth = bitmap.width
        val realHeight = bitmap.height

        val realDimensions = ViewDimension(realWidth, realHeight)
        widgetBuilderMeta.sdkInstance.logger.log { "$tag loadBitmap() : Image dimensions: $realDimensions" }

        // Integer arithmetic multiplies before dividing, so only the final remainder is lost.
        // Example: 959 * 1080 / 1920 = 539.4375, which becomes 539.
        campaignDimension.height = (campaignDimension.width * realHeight / realWidth)
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag loadBitmap() : Final dimensions: $campaignDimension"
        }

        imageView.layoutParams = LinearLayout.LayoutParams(
            campaignDimension.width,
            campaignDimension.height
        )
        // The bitmap is scaled to the final box before display rather than left for the ImageView
        // to scale.
        val scaledBitmap = getScaledBitmap(bitmap, campaignDimension)

        // Loads the scaled bitmap into the view along with the widget's border and the density
        // scale.
        loadImage(
            widgetBuilderMeta.context,
            widgetBuilderMeta.sdkInstance,
            imageView,
            scaledBitmap,
            border,
            widgetBuilderMeta.densityScale,
            false
        )
        widgetBuilderMeta.sdkInstance.logger.log { "$tag loadBitmap() : completed" }
    }
}

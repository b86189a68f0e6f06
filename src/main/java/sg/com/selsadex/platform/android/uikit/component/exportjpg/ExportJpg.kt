/*
 * Wraps content in a Box and, when an exporter is given, records everything the Box draws into the
 * exporter's picture before drawing it on screen. Without an exporter the modifier passes through
 * unchanged. While recording, the draw context's canvas and its other settings are swapped out and
 * then restored, so the content draws into the recording.
 */
package sg.com.selsadex.platform.android.uikit.component.exportjpg

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.nativeCanvas

@Composable
internal fun ExportJpg(
    modifier: Modifier =
    Modifier,
    jpegExporter: ExportJpgFileNames? =
        null,
    content: @Composable
        () -> Unit =
        {}
) {
    // A null exporter leaves the caller's modifier as is, so nothing is recorded and the content
    // draws as usual.
    val drawModifier = jpegExporter?.let {
        modifier.drawWithCache(
            onBuildDrawCache = {
                val width = size.width.toInt()
                val height = size.height.toInt()

                onDrawWithContent {
                    // Begin recording to the picture using its own local Canvas
                    val picture = jpegExporter.picture()
                    val recording =
                        picture
                            .beginRecording(width, height)

                    // Wraps the recording canvas so Compose drawing calls land in the picture.
                    val internalComposeCanvas =
                        Canvas(recording)

                    // Draw the existing contents of the DrawScope onto the picture.
                    val previousDrawParams = drawContext
                    // The current context values are kept so that drawing can return to the real
                    // canvas afterwards.
                    val previousDensity = previousDrawParams.density
                    val previousLayoutDirection = previousDrawParams.layoutDirection
                    val previousCanvas = previousDrawParams.canvas
                    val previousSize = previousDrawParams.size
                    val previousGraphicsLayer = previousDrawParams.graphicsLayer
                    previousDrawParams.density = this@onDrawWithContent
                    previousDrawParams.layoutDirection = layoutDirection
                    previousDrawParams.canvas = internalComposeCanvas
                    previousDrawParams.size = size
                    previousDrawParams.graphicsLayer = null
                    // Any transforms or clips the content applies are undone before the context is
                    // restored.
                    internalComposeCanvas.save()
                    try {
                        drawContent()
                    } finally {
                        internalComposeCanvas.restore()
                        previousDrawParams.density = previousDensity
                        previousDrawParams.layoutDirection = previousLayoutDirection
                        previousDrawParams.canvas = previousCanvas
                        previousDrawParams.size = previousSize
                        previousDrawParams.graphicsLayer = previousGraphicsLayer
                    }
                    // Close the picture now that we are done adding drawing operations
                    picture.endRecording()

                    // Draw the onscreen result of these operations to the original
                    // DrawScope's Canvas
                    drawContext.canvas
                        .nativeCanvas
                        .drawPicture(picture)
                }
            }
        )
    } ?: modifier

    Box(modifier =
    drawModifier,
        content =
            { content() }
    )
}

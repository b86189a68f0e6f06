package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntSize
import sg.com.selsadex.platform.android.epaper.crop.Handle

// The crop overlay of the e-paper's PDF cropper (the Kotlin form of the decompiled
// EPaperCropOverlayKt.java, which stays out of the build).

/** Handles are found within this distance of a corner. */
private const val HANDLE_RADIUS = 150f

/** The crop window never gets smaller than this per side (where the bounds allow). */
private const val MIN_SIDE = 100f

/**
 * Draws a dimmed overlay with a crop window, a thirds grid, a border and four corner handles.
 * Drags resize or move the window and report each new rect through [onCropChanged]. The rect
 * stays inside the overlay's measured size and never gets smaller than 100 per side.
 */
@Composable
fun drawCropOverlay(
    cropRect: Rect,
    scale: Float,
    modifier: Modifier = Modifier,
    onCropChanged: (Rect) -> Unit
) {
    // The gesture handler outlives recompositions, so it reads the rect and scale through
    // updated state rather than the captured values.
    val currentRect by rememberUpdatedState(cropRect)
    val currentScale by rememberUpdatedState(scale)
    val currentOnCropChanged by rememberUpdatedState(onCropChanged)
    var handle by remember { mutableStateOf(Handle.NONE) }
    // The overlay's size is zero until the first layout pass, and resizing clamps against it.
    var size by remember { mutableStateOf(IntSize.Zero) }
    val handleColor = colorResource(ColorIds.epaper_pdf_crop_cropping_corner)

    Box(
        modifier = modifier
            .onSizeChanged { size = it }
            .graphicsLayer(alpha = 0.99f)
            .pointerInput(Unit) {
                detectDragGestures(
                    onDragStart = { start -> handle = findHandleAt(start, currentRect) },
                    onDragEnd = { handle = Handle.NONE },
                    onDrag = { change, dragAmount ->
                        change.consume()
                        val rect = currentRect
                        // Narrow crop boxes follow the finger up to 1.8 times faster than wide ones.
                        val speed = (1f - ((rect.width - MIN_SIDE) / 500f).coerceIn(0f, 1f)) * 0.8f + 1f
                        val delta = dragAmount * speed / currentScale
                        currentOnCropChanged(
                            resizeRectByHandle(rect, delta, handle, size.width.toFloat(), size.height.toFloat())
                        )
                    }
                )
            }
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawOverlay(cropRect, handleColor)
        }
    }
}

/** Dim layer, then the cut-out window, grid, border, and the handles last so they sit on top. */
private fun DrawScope.drawOverlay(cropRect: Rect, handleColor: Color) {
    drawRect(Color.Black.copy(alpha = 0.6f))
    drawRect(Color.Transparent, cropRect.topLeft, cropRect.size, blendMode = BlendMode.Clear)
    drawGridLines(cropRect)
    drawRect(Color.White.copy(alpha = 0.5f), cropRect.topLeft, cropRect.size, style = Stroke(width = 4f))
    drawHandle(cropRect.topLeft, down = true, right = true, color = handleColor)
    drawHandle(cropRect.topRight, down = true, right = false, color = handleColor)
    drawHandle(cropRect.bottomLeft, down = false, right = true, color = handleColor)
    drawHandle(cropRect.bottomRight, down = false, right = false, color = handleColor)
}

/** The lines sit at thirds of the rect. */
private fun DrawScope.drawGridLines(rect: Rect) {
    val columnWidth = rect.width / 3f
    val rowHeight = rect.height / 3f
    val lineColor = Color.White.copy(alpha = 0.3f)
    for (i in 1..2) {
        val x = rect.left + columnWidth * i
        drawLine(lineColor, Offset(x, rect.top), Offset(x, rect.bottom), strokeWidth = 1f)
        val y = rect.top + rowHeight * i
        drawLine(lineColor, Offset(rect.left, y), Offset(rect.right, y), strokeWidth = 1f)
    }
}

/**
 * Draws two arms of length 100 and width 16 from the corner. down picks +y or -y, and right
 * picks +x or -x, so each arm points along an edge of the rect.
 */
private fun DrawScope.drawHandle(corner: Offset, down: Boolean, right: Boolean, color: Color) {
    val vertical = corner.copy(y = corner.y + if (down) 100f else -100f)
    val horizontal = corner.copy(x = corner.x + if (right) 100f else -100f)
    for (end in listOf(vertical, horizontal)) {
        drawLine(color, corner, end, strokeWidth = 18f, cap = StrokeCap.Square)
        drawLine(color, corner, end, strokeWidth = 16f, cap = StrokeCap.Square)
    }
}

/**
 * Corners are tested in a fixed order within a radius of 150, and the first hit wins. A point
 * outside every radius gives CENTER if inside the rect, else NONE.
 */
fun findHandleAt(position: Offset, rect: Rect): Handle = when {
    (position - rect.topLeft).getDistance() < HANDLE_RADIUS -> Handle.TOP_LEFT
    (position - rect.topRight).getDistance() < HANDLE_RADIUS -> Handle.TOP_RIGHT
    (position - rect.bottomLeft).getDistance() < HANDLE_RADIUS -> Handle.BOTTOM_LEFT
    (position - rect.bottomRight).getDistance() < HANDLE_RADIUS -> Handle.BOTTOM_RIGHT
    rect.contains(position) -> Handle.CENTER
    else -> Handle.NONE
}

/**
 * The delta is already in rect units. Every branch keeps each side at least 100 where the
 * bounds allow, and keeps the rect within [0, maxWidth] x [0, maxHeight]; a corner moves only
 * its own two sides, CENTER moves the rect without resizing it, NONE leaves it unchanged.
 */
fun resizeRectByHandle(rect: Rect, delta: Offset, handle: Handle, maxWidth: Float, maxHeight: Float): Rect {
    val maxLeft = (rect.right - MIN_SIDE).coerceAtLeast(0f)
    val maxTop = (rect.bottom - MIN_SIDE).coerceAtLeast(0f)
    val minRight = (rect.left + MIN_SIDE).coerceAtMost(maxWidth)
    val minBottom = (rect.top + MIN_SIDE).coerceAtMost(maxHeight)
    return when (handle) {
        Handle.TOP_LEFT -> rect.copy(
            left = (rect.left + delta.x).coerceIn(0f, maxLeft),
            top = (rect.top + delta.y).coerceIn(0f, maxTop)
        )
        Handle.TOP_RIGHT -> rect.copy(
            top = (rect.top + delta.y).coerceIn(0f, maxTop),
            right = (rect.right + delta.x).coerceIn(minRight, maxWidth)
        )
        Handle.BOTTOM_LEFT -> rect.copy(
            left = (rect.left + delta.x).coerceIn(0f, maxLeft),
            bottom = (rect.bottom + delta.y).coerceIn(minBottom, maxHeight)
        )
        Handle.BOTTOM_RIGHT -> rect.copy(
            right = (rect.right + delta.x).coerceIn(minRight, maxWidth),
            bottom = (rect.bottom + delta.y).coerceIn(minBottom, maxHeight)
        )
        // Moves without resizing; a rect larger than the area is pinned to 0.
        Handle.CENTER -> {
            val moved = rect.translate(delta)
            val left = moved.left.coerceIn(0f, (maxWidth - rect.width).coerceAtLeast(0f))
            val top = moved.top.coerceIn(0f, (maxHeight - rect.height).coerceAtLeast(0f))
            Rect(left, top, left + rect.width, top + rect.height)
        }
        Handle.NONE -> rect
    }
}

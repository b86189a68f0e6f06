package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize

/**
 * The cropper's view of the page for a crop window: a zoom halfway between the whole page (1)
 * and the window filling the page box (at most [MAX_ZOOM]), and the offset that moves the
 * window's centre to the box's centre at that zoom (the box scales about its centre). Before
 * the box is measured, or for an empty window, the page is shown whole.
 */
class BalancedCrop(containerSize: IntSize, cropRect: Rect) {
    val zoom: Float
    val offset: Offset

    init {
        if (containerSize.width <= 0 || containerSize.height <= 0 || cropRect.width <= 0f || cropRect.height <= 0f) {
            zoom = 1f
            offset = Offset.Zero
        } else {
            val fill = minOf(containerSize.width / cropRect.width, containerSize.height / cropRect.height)
            zoom = ((1f + fill.coerceAtMost(MAX_ZOOM)) / 2f).coerceIn(1f, MAX_ZOOM)
            val centre = Offset(containerSize.width / 2f, containerSize.height / 2f)
            offset = (centre - cropRect.center) * zoom
        }
    }

    companion object {
        const val MAX_ZOOM = 8f
    }
}

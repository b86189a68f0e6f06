package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import org.junit.Assert.assertEquals
import org.junit.Test
import sg.com.selsadex.platform.android.epaper.crop.Handle

/** The crop window's drag rules: which part a drag holds, and the bounds a drag keeps it in. */
class EPaperCropOverlayTest {
    private val window = Rect(200f, 300f, 700f, 900f)

    @Test
    fun aDragHoldsTheNearestCornerWithinReachTheInsideOrNothing() {
        assertEquals(Handle.TOP_LEFT, findHandleAt(Offset(250f, 350f), window))
        assertEquals(Handle.BOTTOM_RIGHT, findHandleAt(Offset(690f, 890f), window))
        assertEquals(Handle.CENTER, findHandleAt(Offset(450f, 600f), window))
        assertEquals(Handle.NONE, findHandleAt(Offset(900f, 100f), window))
    }

    @Test
    fun aCornerDragStopsAtThePageEdgesAndAtTheSmallestWindow() {
        // Past the page's bottom right: pinned to the page.
        assertEquals(Rect(200f, 300f, 800f, 1000f),
            resizeRectByHandle(window, Offset(400f, 400f), Handle.BOTTOM_RIGHT, 800f, 1000f))
        // Past the opposite corner: the window keeps 100 per side.
        assertEquals(Rect(600f, 800f, 700f, 900f),
            resizeRectByHandle(window, Offset(900f, 900f), Handle.TOP_LEFT, 800f, 1000f))
        // A corner moves only its own two sides.
        assertEquals(Rect(200f, 250f, 650f, 900f),
            resizeRectByHandle(window, Offset(-50f, -50f), Handle.TOP_RIGHT, 800f, 1000f))
    }

    @Test
    fun aMoveKeepsTheWindowsSizeInsideThePageAndNoHoldChangesNothing() {
        assertEquals(Rect(300f, 400f, 800f, 1000f),
            resizeRectByHandle(window, Offset(500f, 500f), Handle.CENTER, 800f, 1000f))
        assertEquals(Rect(0f, 0f, 500f, 600f),
            resizeRectByHandle(window, Offset(-500f, -500f), Handle.CENTER, 800f, 1000f))
        assertEquals(window, resizeRectByHandle(window, Offset(50f, 50f), Handle.NONE, 800f, 1000f))
    }
}

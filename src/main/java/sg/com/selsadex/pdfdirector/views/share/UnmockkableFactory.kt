package sg.com.selsadex.pdfdirector.views.share

import com.radaee.pdf.Matrix

/**
 * Creates the renderer's objects in one place, so tests can replace them.
 */
object UnmockkableFactory {
    fun createMatrix(scaleX: Float, scaleY: Float, x0: Float, y0: Float): Matrix = Matrix(scaleX, scaleY, x0, y0)
}

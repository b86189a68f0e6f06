package sg.com.selsadex.pdfdirector.views.pdf

import com.radaee.view.ILayoutView
import com.radaee.view.PDFLayout

/**
 * Animator class for {@link PdfView}.
 */
class ZoomAnimator(
    private val pdfView: PdfView,
    private val listener: ILayoutView.PDFLayoutListener
) {

    /**
     * Each call adds half the max scale to the current one; once that would reach the max, it
     * resets to 1. With max 10 and scale 1, the scale goes to 6, and the next call (11 ≥ 10)
     * resets it to 1.
     */
    fun zoom(x: Float, y: Float) {
        val scale = pdfView.PDFGetScale()
        val pdfLayout = pdfView.getPDFLayout()
        val maxScale = pdfLayout?.vGetMaxScale() ?: 10f
        // Without a layout the step is a fixed 5x instead of half the max scale on top of the current one
        val newScale = if (pdfLayout != null) scale + (maxScale / 2) else 5f
        if (newScale < maxScale) {
            animateZoom(newScale, x.toInt(), y.toInt())
        } else {
            animateZoom(1f, x.toInt(), y.toInt())
        }
    }

    fun zoom(x: Float, y: Float, targetScale: Float) {
        pdfView.PDFGetScale()
        animateZoom(targetScale, x.toInt(), y.toInt())
    }

    private fun animateZoom(scale: Float, x: Int, y: Int) {
        pdfView.getPDFLayout()?.vFling(0, 0, 0f, 0f, 0f, 0f)
        val pos: PDFLayout.PDFPos? = pdfView.PDFGetPos(x, y)
        pdfView.getPDFLayout()?.vZoomStart()
        // Start and end are raised on the same thread around PDFSetZoom, so OnPDFZoomEnd sees the
        // new scale.
        listener.OnPDFZoomStart()
        pdfView.PDFSetZoom(x, y, pos, scale)
        pdfView.getPDFLayout()?.vZoomConfirmed()
        listener.OnPDFZoomEnd()
    }
}

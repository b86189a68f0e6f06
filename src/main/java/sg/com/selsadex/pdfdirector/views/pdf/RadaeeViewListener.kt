/*
 * Adapts the Radaee layout callbacks for PdfView into OnPdfViewListener calls. Double taps, link
 * URIs and zoom start are forwarded directly, zoom end only when the view is back near its minimum
 * scale, and every other event is ignored. ZoomAnimator also calls its zoom start and end methods,
 * so animated zooms reach the host through the same path.
 */
package sg.com.selsadex.pdfdirector.views.pdf

import android.graphics.Canvas
import com.radaee.pdf.Page
import com.radaee.view.ILayoutView

/**
 * Radaee listener class for {@link PdfView}.
 */
class RadaeeViewListener(val pdfView: PdfView) : ILayoutView.PDFLayoutListener {

    private var listener: OnPdfViewListener? = null

    fun setListener(listener: OnPdfViewListener) {
        this.listener = listener
    }

    /**
     * Reports the event as handled only when a listener exists; the page index is dropped and the
     * coordinates are passed on as Radaee supplies them.
     */
    override fun OnPDFDoubleTapped(pagebo: Int, x: Float, y: Float): Boolean {
        var success = false
        listener?.apply {
            success = true
            doubleTap(x, y)
        }
        return success
    }

    /**
     * zoomEnd fires only when the final scale is within 5% of the minimum. With a minimum of 1.0
     * the threshold is 1.05, so ending at 1.03 notifies the host while ending at 1.2 does not.
     */
    override fun OnPDFZoomEnd() {
        val threshold = pdfView.PDFGetMinScale() * 1.05
        if (pdfView.PDFGetScale() < threshold) {
            listener?.zoomEnd()
        }
    }

    override fun OnPDFZoomStart() {
        listener?.zoomStart()
    }

    /**
     * Null URIs are dropped; all others go to openPdfUrl unchanged.
     */
    override fun OnPDFOpenURI(uri: String?) {
        uri?.let { url ->
            listener?.openPdfUrl(url)
        }
    }

    /**
     * The remaining callbacks are required by the interface and do nothing here.
     */
    override fun OnPDFBlankTapped(pagebo: Int) {}

    override fun OnPDFLongPressed(pagebo: Int, x: Float, y: Float) {}

    override fun OnPDFOpen3D(path: String?) {}

    override fun OnPDFOpenAttachment(path: String?) {}

    override fun OnPDFOpenJS(js: String?) {}

    override fun OnPDFOpenMovie(path: String?) {}

    override fun OnPDFAnnotTapped(pno: Int, annot: Page.Annotation?) {}

    override fun OnPDFOpenRendition(path: String?) {}

    override fun OnPDFOpenSound(paras: IntArray?, path: String?) {}

    override fun OnPDFPageDisplayed(canvas: Canvas?, vpage: ILayoutView.IVPage?) {}

    override fun OnPDFPageChanged(pageno: Int) {}

    override fun OnPDFPageModified(pageno: Int) {}

    override fun OnPDFPageRendered(page: ILayoutView.IVPage?) {}

    override fun OnPDFSelectEnd(sel: String?) {}

    override fun OnPDFSearchFinished(found: Boolean) {}

}

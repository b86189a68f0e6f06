/*
 * Turns confirmed single taps on PdfView into document coordinates with PDFGetPos and passes them
 * to the host's singleTap; other gestures keep SimpleOnGestureListener's defaults.
 */
package sg.com.selsadex.pdfdirector.views.pdf

import android.view.GestureDetector
import android.view.MotionEvent
import com.radaee.view.PDFLayout

/**
 * Gesture listener class for {@link PdfView}.
 */
class PdfViewGestureListener(val pdfView: PdfView) : GestureDetector.SimpleOnGestureListener() {

    private var listener: OnPdfViewListener? = null

    fun setListener(temp: OnPdfViewListener) {
        listener = temp
    }

    /**
     * Returns true only when a listener is set and the tap maps to a page position; otherwise no
     * callback fires.
     */
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        var success = false
        listener?.apply {
            val pdfPos: PDFLayout.PDFPos? = pdfView.PDFGetPos(event.x.toInt(), event.y.toInt())
            if (pdfPos != null) {
                success = true
                singleTap(pdfPos.x, pdfPos.y)
            }
        }
        return success
    }

}

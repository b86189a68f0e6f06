package sg.com.selsadex.pdfdirector.views.pdf.gif

import io.reactivex.observers.ResourceObserver
import sg.com.selsadex.pdfdirector.views.pdf.PdfView

/**
 * Observer in charge to call invalidate on pdfView to redraw everything (called every [GifAnimatorPos.period]
 */
class AnimatorObserver(private val pdfView: PdfView) : ResourceObserver<Any>() {

    override fun onNext(o: Any) {
        // Interval emits Long ticks whose value is unused; only the tick matters.
        onNext((o as Number).toLong())
    }

    /**
     * Each tick just requests a redraw; render picks the frame.
     */
    fun onNext(aLong: Long) {
        //call refresh
        pdfView.postInvalidate()
    }

    override fun onComplete() {
        dispose()
    }

    override fun onError(e: Throwable) {
        dispose()
    }
}

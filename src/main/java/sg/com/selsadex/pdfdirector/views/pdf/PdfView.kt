/*
 * A PDF view built on the Radaee layout view that loads a file into memory, optionally through the
 * host listener, draws outlined share boxes and animated GIFs over the pages, and sends touches to
 * a gesture detector first. The one OnPdfViewListener given to setOnPdfViewListener is passed on
 * to the gesture and Radaee listeners. Without a listener at openPdf time, the raw file bytes are
 * used and errors go unreported. The view owns a ZoomAnimator for tap zooming and a GifAnimator
 * chosen at construction. close disposes the GIFs and closes any open document.
 */
package sg.com.selsadex.pdfdirector.views.pdf

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.radaee.pdf.Document
import com.radaee.reader.PDFLayoutView
import com.radaee.util.PDFMemStream
import com.radaee.view.ILayoutView
import com.radaee.view.PDFLayout
import java.io.File
import java.io.FileNotFoundException
import kotlin.ReplaceWith
import sg.com.selsadex.pdfdirector.R
import sg.com.selsadex.pdfdirector.domains.exceptions.OpenPdfException
import sg.com.selsadex.pdfdirector.models.PageData
import sg.com.selsadex.pdfdirector.utils.Utils
import sg.com.selsadex.pdfdirector.views.pdf.gif.GifAnimator
import sg.com.selsadex.pdfdirector.views.pdf.gif.GifAnimatorPos
import sg.com.selsadex.pdfdirector.views.pdf.gif.GifAnimatorPre
import sg.com.selsadex.pdfdirector.views.share.Box

class PdfView constructor(context: Context, attrs: AttributeSet?) : PDFLayoutView(context, attrs) {
    constructor(context: Context) : this(context, null)

    private val borderPaint: Paint = Paint()
    /**
     * Share regions that onDraw treats as page-0 document coordinates and outlines, and that
     * findShareCoordinate hit-tests directly against the point it is given.
     */
    private val shareCoordinates: ArrayList<Box> = ArrayList()
    private val gestureListener = PdfViewGestureListener(this)
    private val gestureDetector = GestureDetector(context, gestureListener)
    private val zoomAnimator: ZoomAnimator
    private var pdfViewListener: OnPdfViewListener? = null
    private val radaeeViewListener = RadaeeViewListener(this)
    /**
     * Set only after a document opens successfully; it stays empty until then and close does not
     * clear it.
     */
    var pdfFilePath: String = ""
        private set

    /**
     * Chosen once in init from Utils.isUsingNewGifAnimator and never replaced; every GIF method
     * below delegates to it.
     */
    private lateinit var gifAnimator: GifAnimator

    init {
        zoomAnimator = ZoomAnimator(this, radaeeViewListener)
        borderPaint.color = ContextCompat.getColor(context, R.color.director_share_paint_border)
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = 8f
        gifAnimator = if (Utils.isUsingNewGifAnimator()) {
            GifAnimatorPos(this)
        } else {
            GifAnimatorPre(this)
        }
    }

    /**
     * The PDFIsOpen check lets close run safely even when no document was ever opened.
     */
    fun close() {
        gifAnimator.dispose()
        if (PDFIsOpen()) {
            PDFClose()
        }
    }

    /**
     * Returns the smallest-area box that contains the point, so nested boxes resolve to the
     * innermost one. A point inside both a 100x100 box and a 20x20 box within it returns the 20x20
     * box. Returns null when no box contains the point, and equal areas keep the earlier box
     * because the comparison is strict.
     */
    fun findShareCoordinate(x: Float, y: Float): Box? {
        var shareCoordinate: Box? = null
        var minArea = Float.MAX_VALUE
        for (box in shareCoordinates) {
            if (box.contains(x, y) && box.area() < minArea) {
                minArea = box.area()
                shareCoordinate = box
            }
        }
        return shareCoordinate
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The overlays need the layout, which exists only once a document is open; without it
        // nothing extra is drawn.
        if (m_layout != null) {
            gifAnimator.render(canvas)
            for (x in shareCoordinates) {
                // Each edge is mapped from page 0's coordinates to view pixels and shifted by the
                // layout's scroll offset, so the outlines follow panning and zoom.
                val startX =
                    m_layout.vGetPage(0).GetVX(x.left) - m_layout.vGetX()
                val startY =
                    m_layout.vGetPage(0).GetVY(x.top) - m_layout.vGetY()
                val endX =
                    m_layout.vGetPage(0).GetVX(x.right) - m_layout.vGetX()
                val endY =
                    m_layout.vGetPage(0).GetVY(x.bottom) - m_layout.vGetY()
                val newBox = Box()
                // Box's set operator receives the four converted edges, giving the view-space box
                // that drawRect outlines.
                newBox[startX, startY, endX] = endY
                canvas.drawRect(newBox.toRect(), borderPaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The gesture detector sees each event first; only events it does not consume reach the
        // Radaee handling.
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }
        // An exception from the base handler is swallowed and the event is reported as not
        // handled.
        return try {
            super.onTouchEvent(event)
        } catch (ignored: Exception) {
            false
        }
    }

    /**
     * Reads the whole file into memory and opens it from a memory stream; failures are reported
     * through the listener's error callback instead of being thrown.
     */
    fun openPdf(filePath: String, pageData: PageData?) {
        // A call while a document is open does nothing, so close must run before another file can
        // be opened.
        if (PDFIsOpen()) return
        val file = File(filePath)
        if (!file.exists()) {
            pdfViewListener?.error(FileNotFoundException("$filePath not found"))
            return
        }
        val doc = Document()
        try {
            // With a listener set, its openPdf supplies the bytes, which may differ from the
            // file's contents; without one the raw file bytes are used.
            val memStream =
                if (pdfViewListener == null) 
                    PDFMemStream(file.readBytes()) 
                else 
                    PDFMemStream(pdfViewListener!!.openPdf(file, pageData))
            
            // OpenStream returns 0 on success; any other code closes the Document and reports
            // OpenPdfException.
            val ret = doc.OpenStream(memStream, null)
            if (ret == 0) {
                // Calls super directly, which skips the deprecated override below, and registers
                // the Radaee listener as the layout listener.
                super.PDFOpen(doc, radaeeViewListener)
                pdfFilePath = filePath
            } else {
                doc.Close()
                pdfViewListener?.error(OpenPdfException())
            }
        } catch (ex: Exception) {
            doc.Close()
            pdfViewListener?.error(ex)
        }
    }

    /**
     * The same listener is passed to both helper listeners so taps, zooms and links reach it;
     * calling this again replaces it everywhere.
     */
    fun setOnPdfViewListener(listener: OnPdfViewListener) {
        pdfViewListener = listener
        gestureListener.setListener(listener)
        radaeeViewListener.setListener(listener)
    }

    fun zoom(x: Float, y: Float) {
        zoomAnimator.zoom(x, y)
    }

    fun zoom(x: Float, y: Float, targetScale: Float) {
        // Scales below 1 are raised to 1, so zoom(x, y, 0.5f) animates to 1f while 2.5f passes
        // through unchanged.
        zoomAnimator.zoom(x, y, if (targetScale < 1f) 1f else targetScale)
    }

    @Deprecated(
        "use openPdf() instead",
        ReplaceWith("super.PDFOpen(doc, listener)", "com.radaee.reader.PDFLayoutView")
    )
    /**
     * Opens a caller-built document with a caller's listener, skipping the file loading, path
     * tracking and error reporting of openPdf.
     */
    override fun PDFOpen(doc: Document?, listener: ILayoutView.PDFLayoutListener?) {
        super.PDFOpen(doc, listener)
    }

    /**
     * Null until a document is opened; ZoomAnimator reads it for the maximum scale and the zoom
     * steps.
     */
    fun getPDFLayout(): PDFLayout? {
        return m_layout
    }

    fun playGif() {
        gifAnimator.play()
    }

    fun pauseGif() {
        gifAnimator.pause()
    }

    fun clearGif() {
        gifAnimator.clear()
    }

    fun addGif(gifPath: String, left: Float, top: Float, right: Float, bottom: Float) {
        gifAnimator.add(gifPath, left, top, right, bottom)
    }

    fun addShareCoordinate(left: Float, top: Float, right: Float, bottom: Float) {
        shareCoordinates.add(Box(left, top, right, bottom))
    }

    fun clearShareCoordinate() {
        shareCoordinates.clear()
    }
}

/*
 * Callbacks a host gives PdfView: it returns the bytes to open for a file and page data, and
 * receives link URLs, errors, taps and zoom start and end.
 */
package sg.com.selsadex.pdfdirector.views.pdf

import java.io.File
import java.io.IOException
import org.json.JSONException
import sg.com.selsadex.pdfdirector.models.PageData

interface OnPdfViewListener {
    @Throws(IOException::class, JSONException::class)
    fun openPdf(file: File, pageData: PageData?): ByteArray
    fun openPdfUrl(url: String)
    fun pdfOpened(pageData: PageData)
    fun error(ex: Throwable)
    fun singleTap(x: Float, y: Float)
    fun doubleTap(x: Float, y: Float)
    fun zoomStart()
    fun zoomEnd()
}

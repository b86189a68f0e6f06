/*
 * Builds its layout in code: one FrameLayout stacking the PdfView, a progress bar and a hidden
 * error text, in that order. Call inflate first. Every later call goes through nullable fields and
 * does nothing while they are unset.
 */
package sg.com.selsadex.appbt.views.urlPdf

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import sg.com.selsadex.appbt.R
import sg.com.selsadex.pdfdirector.models.PageDownload
import sg.com.selsadex.pdfdirector.views.pdf.PdfView
import java.io.File

/**
 * The screen of a PDF opened from a URL: a progress bar until the file is there, then the PDF.
 */
class UrlPdfActivityView {

    private var pdfView: PdfView? = null
    private var progress: ProgressBar? = null
    private var error: TextView? = null

    fun inflate(context: Context): View = FrameLayout(context).also { root ->
        pdfView = PdfView(context).also { root.addView(it) }
        // Added after the PdfView, so it is drawn over it until hidden.
        progress = ProgressBar(context).also { root.addView(it) }
        error = TextView(context).apply {
            setText(R.string.url_pdf_error)
            isVisible = false
            root.addView(this)
        }
    }

    fun displayPdf(pageDownload: PageDownload) {
        progress?.isVisible = false
        // The path joins folderPath and filename; for example, folder "urlpdf" and file
        // "report.pdf" give "urlpdf/report.pdf".
        pdfView?.openPdf(File(pageDownload.folderPath, pageDownload.filename).path, null)
    }

    /**
     * Only the progress bar is hidden; the PdfView stays in the layout beneath the error text.
     */
    fun displayError() {
        progress?.isVisible = false
        error?.isVisible = true
    }

    fun close() {
        pdfView?.close()
    }
}

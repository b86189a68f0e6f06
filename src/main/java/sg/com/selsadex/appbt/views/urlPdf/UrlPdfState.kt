package sg.com.selsadex.appbt.views.urlPdf

import sg.com.selsadex.pdfdirector.models.PageDownload

/**
 * The download of a PDF opened from a URL.
 */
sealed class UrlPdfState {
    class Queued : UrlPdfState()
    class Downloading(val pageDownload: PageDownload, val currentByte: Long, val totalByte: Long) : UrlPdfState()
    class Loaded(val pageDownload: PageDownload) : UrlPdfState()
    class Cancelled : UrlPdfState()
    class Error(val error: Throwable) : UrlPdfState()
}

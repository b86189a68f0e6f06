/*
 * Reports the progress of one unzip job to an OnPdfDownloadListener: UNZIP on subscription,
 * COMPLETED with the emitted item on success, or an UnZipException carrying the error message on
 * failure.
 */
package sg.com.selsadex.pdfdirector.downloader.zip

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.domains.exceptions.UnZipException
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.models.ZipDownload

class ZippingObserver(private val listener: OnPdfDownloadListener<ZipDownload>,
                      private val download: ZipDownload) : SingleObserver<ZipDownload> {
    override fun onSuccess(download: ZipDownload) {
        listener.onStatusChanged(download, Status.COMPLETED)
    }

    /**
     * Reports against the download given at construction, because no item was emitted.
     */
    override fun onError(ex: Throwable) {
        listener.onError(download, UnZipException(ex.message))
    }

    override fun onSubscribe(d: Disposable) {
        listener.onStatusChanged(download, Status.UNZIP)
    }
}

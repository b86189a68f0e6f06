/*
 * Receives Zeus download callbacks, saves status changes in the repository and forwards them to an
 * OnPdfDownloadListener. Only downloads registered through add are forwarded; events for other ids
 * still update the repository but reach no listener. A completed state starts unzipping instead of
 * reporting completion, and the unzip step makes that report.
 */
package sg.com.selsadex.pdfdirector.downloader.zip

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.domains.listeners.OnZeusListener
import sg.com.selsadex.pdfdirector.data.repo.downloader.ZipDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.models.ZipDownload
import sg.com.selsadex.pdfdirector.utils.Utils

class ZipDownloaderListener(private val repo: ZipDownloaderRepoImpl,
                            private val listener: OnPdfDownloadListener<ZipDownload>,
                            private val zippingUseCase: ZippingUseCase): OnZeusListener {
    /**
     * Keyed by downloadId, filled only by add and never cleared here.
     */
    private val downloads: HashMap<String, ZipDownload> = hashMapOf()

    /**
     * The record is deleted in the background with errors ignored, so the listener may hear of the
     * cancel before the record is gone.
     */
    override fun onCancel(downloadId: String) {
        Completable
            .fromRunnable { repo.delete(downloadId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })

        downloads[downloadId]?.let { download ->
            listener.onCanceled(download)
        }
    }

    override fun onError(downloadId: String, throwable: Throwable) {
        repo.updateStatus(downloadId, Status.FAIL)

        downloads[downloadId]?.let { download ->
            listener.onError(download, throwable)
        }
    }

    override fun onProgress(downloadId: String, current: Long, total: Long) {
        downloads[downloadId]?.let { download ->
            listener.onProgressChanged(download, current, total)
        }
    }

    override fun onStateChanged(downloadId: String, state: STATE) {
        val status: Status = Utils.toStatus(state)

        repo.updateStatus(downloadId, status)

        // The return leaves onStateChanged, so COMPLETED is not passed on here; ZippingObserver
        // reports it after extraction.
        downloads[downloadId]?.let { download ->
            if (status == Status.COMPLETED) {
                zippingUseCase.unzip(download = download)
                return
            }

            listener.onStatusChanged(download, status)
        }
    }

    fun add(item: ZipDownload) {
        downloads[item.downloadId] = item
    }
}

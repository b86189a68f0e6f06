/*
 * Receives Zeus callbacks keyed by download id, keeps the stored status in step and forwards each
 * event with the PageDownload that add registered under that id. An id that was never added still
 * updates the repository but produces no callback. A cancel deletes the record asynchronously on
 * the io scheduler, and an error stores FAIL. A state change is converted with Utils.toStatus and
 * stored before the listener is told, while progress is only forwarded.
 */
package sg.com.selsadex.pdfdirector.downloader.page

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.domains.listeners.OnZeusListener
import sg.com.selsadex.pdfdirector.data.repo.downloader.PageDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.models.PageDownload
import sg.com.selsadex.pdfdirector.utils.Utils

class PageDownloaderListener(
    private val repo: PageDownloaderRepoImpl,
    private val listener: OnPdfDownloadListener<PageDownload>
) : OnZeusListener {

    /**
     * Entries are only added, so a cancelled or failed download keeps its entry here.
     */
    private val downloads = HashMap<String, PageDownload>()

    override fun onCancel(downloadId: String) {
        // The repository work runs on the io scheduler, the listener is notified right away.
        Completable.fromRunnable { repo.delete(downloadId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
        downloads[downloadId]?.let {
            listener.onCanceled(it)
        }
    }

    override fun onError(downloadId: String, throwable: Throwable) {
        // The status is written on the calling thread before the listener hears of the error.
        repo.updateStatus(downloadId, Status.FAIL)
        downloads[downloadId]?.let {
            listener.onError(it, throwable)
        }
    }

    override fun onProgress(downloadId: String, current: Long, total: Long) {
        downloads[downloadId]?.let {
            listener.onProgressChanged(it, current, total)
        }
    }

    override fun onStateChanged(downloadId: String, state: STATE) {
        // The same converted status is written to the repository and passed to the listener, so
        // both stay in agreement.
        val status = Utils.toStatus(state)
        repo.updateStatus(downloadId, status)
        downloads[downloadId]?.let {
            listener.onStatusChanged(it, status)
        }
    }

    /**
     * The entry is keyed by downloadId, the id Zeus uses in every callback.
     */
    fun add(item: PageDownload) {
        downloads[item.downloadId] = item
    }
}

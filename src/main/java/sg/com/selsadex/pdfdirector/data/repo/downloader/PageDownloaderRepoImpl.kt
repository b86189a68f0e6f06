/*
 * Thin layer over PageDownloaderDao. Most calls pass straight through on the caller's thread.
 * updateStatus moves its work onto a new thread. save decides whether a request reuses an
 * available stored page or gets a fresh QUEUE row.
 */
package sg.com.selsadex.pdfdirector.data.repo.downloader

import sg.com.selsadex.pdfdirector.models.DownloadRequest
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.PageDownload

class PageDownloaderRepoImpl(
    private val dao: PageDownloaderDao
) {

    fun all(): Maybe<List<PageDownload>> {
        return dao.all()
    }

    fun delete(publication: String, date: String, filename: String) {
        dao.delete(publication, date, filename)
    }

    fun get(publication: String, date: String, filename: String): Maybe<PageDownload> {
        return dao.get(publication, date, filename)
    }

    fun updateStatus(downloadId: String, status: Status) {
        // Fire and forget: both callbacks are empty, so failures are dropped and the caller cannot
        // tell when the row has changed.
        Completable.fromRunnable { dao.updateStatus(downloadId, status) }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    fun all(publication: String, date: String): Maybe<List<PageDownload>> = dao.all(publication, date)

    /**
     * Runs on the caller's thread, like delete(publication, date, filename) and insert.
     */
    fun delete(downloadId: String) = dao.delete(downloadId)

    fun insert(arg: PageDownload) = dao.insert(arg)

    /**
     * The stored page of the request when it is available; otherwise a new QUEUE record
     * (replacing the stored one) under [downloadId], the id of the Zeus request. Blocks the
     * calling thread.
     */
    fun save(arg: DownloadRequest, downloadId: String): PageDownload {
        // blockingGet yields null when no row matches; the let block is then skipped and a new row
        // is built. Example: a stored row under id "a" that is not available, with a new request
        // id "b": row "a" is deleted, then row "b" is inserted with status QUEUE.
        dao.get(arg.publication, arg.date, arg.filename).blockingGet()?.let { stored ->
            if (stored.isAvailable) return stored
            // Removes the stale row so that it is not left beside the new one for the same
            // publication, date and filename.
            dao.delete(stored.downloadId)
        }
        val download = PageDownload().apply {
            this.downloadId = downloadId
            publication = arg.publication
            date = arg.date
            folderPath = arg.folder
            filename = arg.filename
            version = arg.version
            // Epoch milliseconds at the moment of saving.
            createdDate = System.currentTimeMillis()
            status = Status.QUEUE
        }
        dao.insert(download)
        return download
    }

}

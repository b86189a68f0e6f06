package sg.com.selsadex.pdfdirector.data.repo.downloader

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.ZipDownload

class ZipDownloaderRepoImpl(
    private val dao: ZipDownloaderDao
) {

    fun all(): Maybe<List<ZipDownload>> = dao.all()

    fun delete(downloadId: String) {
        dao.delete(downloadId)
    }

    fun get(publication: String, date: String): Maybe<ZipDownload> =
        dao.get(publication, date)

    fun insert(arg: ZipDownload) = dao.insert(arg)

    /**
     * Runs on a new thread and returns at once, and any failure is silently ignored.
     */
    fun updateStatus(downloadId: String, status: Status) {
        Completable.fromRunnable { dao.updateStatus(downloadId, status) }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    /**
     * Blocks the calling thread until the query finishes.
     */
    fun downloadedPdf(): List<ZipDownload> = dao.all()
        .map { list -> list }
        .blockingGet()

}

package sg.com.selsadex.pdfdirector.data.repo.downloader

import java.util.Optional
import sg.com.selsadex.pdfdirector.models.DownloadRequest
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
     * Blocks until the query finishes; empty when no paper of that publication and date is stored.
     */
    fun findBy(publication: String, date: String): Optional<ZipDownload> =
        Optional.ofNullable(dao.get(publication, date).blockingGet())

    /**
     * The stored paper of the request's publication and date when it is available; otherwise a new
     * QUEUE record (replacing the stored one) under [downloadId], the id of the Zeus request.
     * Blocks the calling thread.
     */
    fun save(arg: DownloadRequest, downloadId: String): ZipDownload {
        findBy(arg.publication, arg.date).orElse(null)?.let { stored ->
            if (stored.isAvailable) return stored
            dao.delete(stored.downloadId)
        }
        val download = ZipDownload().apply {
            this.downloadId = downloadId
            publication = arg.publication
            date = arg.date
            folderPath = arg.folder
            filename = arg.filename
            version = arg.version
            createdDate = System.currentTimeMillis()
            status = Status.QUEUE
        }
        dao.insert(download)
        return download
    }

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

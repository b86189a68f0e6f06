/*
 * Cancels downloads in Zeus and removes their records from the repository, either the one matched
 * by publication and date or every record flagged for deletion. Each method returns the removed
 * items as a stream, and nothing runs until a caller subscribes.
 */
package sg.com.selsadex.pdfdirector.downloader.zip

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import sg.com.selsadex.download.main.Zeus
import sg.com.selsadex.pdfdirector.data.repo.downloader.ZipDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.models.ZipDownload

class ZipDeleteManager(private val zeus: Zeus, private val repo: ZipDownloaderRepoImpl) {
    fun delete(publication: String, date: String): Maybe<ZipDownload> {
        return Single
            .just(repo)
            .map { it.findBy(publication, date) }
            .filter { it.isPresent }
            .map {
                // An empty Optional from findBy completes the Maybe without cancelling anything.
                val download = it.get()
                zeus.cancel(download.downloadId)
                repo.delete(download.downloadId)
                download
            }
    }

    fun delete() : Observable<ZipDownload> {

        return Single
            .just(repo)
            .map{ it.all().blockingGet() }
            .toObservable()
            .flatMapIterable { it }
            .filter { it.isDelete }
            .map {
                zeus.cancel(it.downloadId)
                repo.delete(it.downloadId)
                it
            }
    }
}

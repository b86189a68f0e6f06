/*
 * Deletes every stored page download for a publication and date and emits each one after Zeus has
 * cancelled it and its record has been removed. The stored list is read with a blocking call only
 * once the chain is subscribed. An empty read turns into an empty list, so nothing is emitted.
 */
package sg.com.selsadex.pdfdirector.downloader.page

import io.reactivex.Observable
import io.reactivex.Single
import sg.com.selsadex.download.main.Zeus
import sg.com.selsadex.pdfdirector.data.repo.downloader.PageDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.models.PageDownload

internal class PageDeleteManager(private val zeus: Zeus, private val repo: PageDownloaderRepoImpl) {

    fun delete(publication: String, date: String): Observable<PageDownload> {
        return Single.just(repo)
            .map { it.all(publication, date).blockingGet() ?: emptyList() }
            .toObservable()
            .flatMapIterable { it }
            .map {
                // As for a paper: Zeus drops the download, then the record goes.
                zeus.cancel(it.downloadId)
                repo.delete(it.downloadId)
                it
            }
    }
}

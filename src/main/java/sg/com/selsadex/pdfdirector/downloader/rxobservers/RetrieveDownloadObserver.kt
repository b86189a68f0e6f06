/*
 * Feeds each emitted ZipDownload into a ZipDownloaderListener so that its later download events
 * can be matched, and releases the subscription when the stream ends or fails.
 */
package sg.com.selsadex.pdfdirector.downloader.rxobservers

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import sg.com.selsadex.pdfdirector.downloader.zip.ZipDownloaderListener
import sg.com.selsadex.pdfdirector.models.ZipDownload

class RetrieveDownloadObserver(private val listener: ZipDownloaderListener): Observer<ZipDownload> {
    private var disposable: Disposable? = null
    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    /**
     * Clearing the reference makes repeated calls do nothing.
     */
    fun dispose() {
        disposable?.dispose()
        disposable = null
    }

    override fun onError(ex: Throwable) {
        listener.onError("", ex)
        dispose()
    }

    override fun onNext(item: ZipDownload) {
        listener.add(item)
    }

    override fun onComplete() {
        dispose()
    }

}

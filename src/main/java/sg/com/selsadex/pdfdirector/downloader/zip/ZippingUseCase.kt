/*
 * Runs the extraction of a downloaded zip on the computation scheduler and delivers the outcome to
 * a ZippingObserver on the main thread.
 */
package sg.com.selsadex.pdfdirector.downloader.zip

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.models.ZipDownload
import sg.com.selsadex.pdfdirector.utils.Utils

class ZippingUseCase(private val listener: OnPdfDownloadListener<ZipDownload>) {
    fun unzip(download: ZipDownload) {
        // No disposable is kept, so the job cannot be cancelled once it has started.
        Single
            .just(download)
            .map { Utils.unzip(it) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ZippingObserver(listener, download))

    }
}

/*
 * Removes zip downloads listed in a purge result. Each data item is deleted once for every
 * publication in ProductConfig.epaperPubList, so n items and p publications give n×p delete calls.
 */
package sg.com.selsadex.appbt.remoteprocess.purger.purger.usecase.epaper

import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.remoteprocess.purger.purger.usecase.RemoteProcessUsecase
import sg.com.selsadex.model.PurgerResult
import sg.com.selsadex.pdfdirector.downloader.zip.ZipDownloader
import sg.com.selsadex.pdfdirector.models.ZipDownload

class EPaperPurgerUsecaseImpl : RemoteProcessUsecase, KoinComponent {
    private val zipDownloaderLazy: Lazy<ZipDownloader> = inject()
    override fun doWork(purgerResult: PurgerResult) {
        val data = purgerResult.body.data
        for (item in data) {
            for (pub in ProductConfig.epaperPubList) {
                // Each delete runs on the IO scheduler, and doWork returns before the deletes
                // finish. An error becomes an empty ZipDownload, and every outcome is discarded.
                zipDownloaderLazy.value.delete(pub, item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .onErrorReturnItem(ZipDownload())
                    .subscribe({}) {}
            }
        }
    }
}

/*
 * Coordinates zip downloads: it saves each request in the repository, hands it to Zeus for the
 * transfer, and keeps the ZipDownloaderListener informed so that Zeus callbacks can be matched to
 * stored downloads. Koin modules are loaded at construction and unloaded by dispose, so dispose
 * should be the last call. Deletions go to ZipDeleteManager, and resume reloads stored downloads
 * before restarting Zeus.
 */
package sg.com.selsadex.pdfdirector.downloader.zip

import sg.com.selsadex.download.models.Request
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import sg.com.selsadex.download.main.Zeus
import sg.com.selsadex.pdfdirector.data.repo.downloader.ZipDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.di.moduleRepo
import sg.com.selsadex.pdfdirector.di.moduleZip
import sg.com.selsadex.pdfdirector.domains.PdfListenerManager
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.downloader.rxobservers.RetrieveDownloadObserver
import sg.com.selsadex.pdfdirector.models.DownloadRequest
import sg.com.selsadex.pdfdirector.models.ZipDownload
import sg.com.selsadex.pdfdirector.utils.KoinInjector

class ZipDownloader(private val zeus: Zeus): KoinComponent {
    private val tag = "ZipDownloader"
    private val modules = listOf(moduleRepo, moduleZip)
    private val repoLazy: Lazy<ZipDownloaderRepoImpl> = inject()
    private val listenerManagerLazy: Lazy<PdfListenerManager<ZipDownload>> = inject(named("zip"))
    private val zipListenerLazy: Lazy<ZipDownloaderListener> = inject()
    private val downloadObserver: RetrieveDownloadObserver
    private var deleteManager: ZipDeleteManager

    /**
     * The modules must load before any lazy value is read, because reading a value resolves its
     * definition from Koin.
     */
    init {
        KoinInjector.loadModules(modules)
        zeus.registerListener(tag, zipListenerLazy.value)
        downloadObserver = RetrieveDownloadObserver(zipListenerLazy.value)
        deleteManager = ZipDeleteManager(zeus, repoLazy.value)
    }

    fun download(arg: DownloadRequest): Maybe<ZipDownload> {
        return Maybe
            .create<ZipDownload> { emitter ->
                val request = Request(arg.url, arg.folder, arg.filename)
                val download = repo.save(arg, request.id)
                // A download that is already available is returned without queueing a new
                // transfer.
                if (!download.isAvailable) {
                    zeus.enqueue(request)
                }
                emitter.onSuccess(download)
            }
            .onErrorReturnItem(ZipDownload())
            .doOnSuccess {
                // Registering the result lets the listener forward Zeus events for this id; a
                // failure yields an empty ZipDownload rather than an error.
                zipListenerLazy.value.add(it)
            }
    }

    fun registerListener(tag: String, listener: OnPdfDownloadListener<ZipDownload>) {
        listenerManagerLazy.value.registerListener(tag, listener)
    }

    fun unregisterListener(tag: String) {
        listenerManagerLazy.value.unregisterListener(tag)
    }

    /**
     * Reverses the constructor's setup: it stops the resume stream, detaches from Zeus, then
     * unloads the modules.
     */
    fun dispose() {
        downloadObserver.dispose()
        zeus.unregisterListener(tag)
        KoinInjector.unloadModules(modules)
    }

    /**
     * Stored downloads are read on an IO thread and each is registered with the listener on the
     * main thread before Zeus resumes, so resumed events find their entries.
     */
    fun resume() {
        repo
            .all()
            .toObservable()
            .flatMapIterable { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete{
                zeus.resume()
            }
            .subscribe(downloadObserver)

    }

    fun delete(publication: String, date: String) : Maybe<ZipDownload> {
        return deleteManager.delete(publication, date)
    }

    fun delete() : Observable<ZipDownload> {
        return deleteManager.delete()
    }

    fun all() = repo.all()

    fun downloadedPdf() = repo.downloadedPdf()

    private val repo: ZipDownloaderRepoImpl get() = repoLazy.value
}

/*
 * Entry point for page downloads. It loads its Koin modules, resolves the repository, the "page"
 * listener manager and the Zeus listener, and registers that listener with Zeus under its tag.
 * download saves a record, hands the request to Zeus only when the record is not already
 * available, and then gives the record to the listener so later Zeus events can be matched by
 * download id. Callers attach their own listeners by tag, and dispose unregisters from Zeus and
 * unloads the modules.
 */
package sg.com.selsadex.pdfdirector.downloader.page

import sg.com.selsadex.download.models.Request
import io.reactivex.Maybe
import io.reactivex.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import sg.com.selsadex.download.main.Zeus
import sg.com.selsadex.pdfdirector.data.repo.downloader.PageDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.di.moduleRepo
import sg.com.selsadex.pdfdirector.di.modulePage
import sg.com.selsadex.pdfdirector.domains.PdfListenerManager
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.models.DownloadRequest
import sg.com.selsadex.pdfdirector.models.PageDownload
import sg.com.selsadex.pdfdirector.utils.KoinInjector

class PageDownloader(private val zeus: Zeus) : KoinComponent {

    private val tag = "PageDownloader"

    private val modules = listOf(
        moduleRepo,
        modulePage
    )

    /**
     * The by inject() delegates resolve lazily on first access, which here happens inside init
     * after the modules are loaded.
     */
    private val repo: PageDownloaderRepoImpl by inject()
    private val listenerManager: PdfListenerManager<PageDownload> by inject(named("page"))
    private val listener: PageDownloaderListener by inject()
    /**
     * Always set in init, since the manager needs the resolved repository.
     */
    private lateinit var deleteManager: PageDeleteManager

    init {
        // The modules have to be loaded before the injected dependencies are resolved.
        KoinInjector.loadModules(modules)
        zeus.registerListener(tag, listener)
        deleteManager = PageDeleteManager(zeus, repo)
    }

    /**
     * After this call Zeus events no longer reach this object's listener.
     */
    fun dispose() {
        zeus.unregisterListener(tag)
        KoinInjector.unloadModules(modules)
    }

    /**
     * Nothing runs until the Maybe is subscribed, and the saved record is emitted even when no
     * download is enqueued.
     */
    fun download(arg: DownloadRequest): Maybe<PageDownload> {
        return Maybe.create<PageDownload> { emitter ->
                val request = Request(arg.url, arg.folder, arg.filename)
                // request.id becomes the download id that links this record to Zeus callbacks and
                // to later deletes.
                val download = repo.save(arg, request.id)
                if (!download.isAvailable) {
                    zeus.enqueue(request)
                }
                emitter.onSuccess(download)
            }
            .doOnSuccess { listener.add(it) }
    }

    /**
     * A second registration under the same tag replaces the first.
     */
    fun registerListener(tag: String, listener: OnPdfDownloadListener<PageDownload>) {
        listenerManager.registerListener(tag, listener)
    }

    fun unregisterListener(tag: String) {
        listenerManager.unregisterListener(tag)
    }

    /**
     * Nothing is cancelled or deleted until the returned Observable is subscribed.
     */
    fun delete(publication: String, date: String): Observable<PageDownload> {
        return deleteManager.delete(publication, date)
    }
}

/*
 * Drives an e-paper reader screen: it loads a publication's page list, downloads single page PDFs
 * and the classified and interactive-ad files, and passes results to the view through LiveData.
 * The init block starts loading. After a PublicationPaper is handed back through loaded,
 * currentPaper is set, and the page, share and thumbnail calls work against it; they do nothing
 * while it is null. A page download ends in two steps: loadPage records the download id on
 * success, and downloadComplete later maps a finished download's id back to its page. Search uses
 * its own paper from updateSearchPub and keeps flattened results, whose presence marks search
 * mode.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.domains.MutableMapLiveData
import sg.com.selsadex.appbt.domains.findPage
import sg.com.selsadex.appbt.domains.toListPageData
import sg.com.selsadex.appbt.utils.EpaperUtil
import sg.com.selsadex.appbt.utils.WelredorPageTracker
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.errors.PdfSearchLengthError
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.listeners.ApiErrorListener
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.rxobservers.DownloadClassifiedFileObserver
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.rxobservers.LoadPageObserver
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.rxobservers.LoadPaperObserver
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.rxobservers.LoadShareCoordinateObserver
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.downloader.page.PageDownloader
import sg.com.selsadex.pdfdirector.main.PdfDirector
import sg.com.selsadex.pdfdirector.models.ClassifiedData
import sg.com.selsadex.pdfdirector.models.PageData
import sg.com.selsadex.pdfdirector.models.PageDownload
import sg.com.selsadex.pdfdirector.models.PublicationPaper

/**
 * Takes the publication code and date as constructor arguments, so loading starts as soon as the
 * ViewModel is built. KoinComponent lets it get the ads use case from the container rather than
 * through the constructor.
 */
class DetailViewModel(
        private val pdfDirector: PdfDirector,
        private val pageDownloader: PageDownloader,
        private val shareManager: DetailShareManager,
        private val analyticManager: DetailAnalyticManager,
        publication: String = "",
        date: String = ""
) : ViewModel(), KoinComponent {

    /**
     * Resolved by Koin on first use. It also gets first claim on every completed download; see
     * downloadComplete.
     */
    private val interactiveAdsUseCase: InteractiveAdsUseCase by inject()
    /**
     * Key under which the page download listener is registered and later unregistered in
     * onCleared.
     */
    private val tag = javaClass.simpleName

    /**
     * One-off UI events such as taps, zoom changes and closing the share view.
     */
    private val detailActionLiveData = MutableLiveData<DetailAction>()
    /**
     * Holds one LiveData per page, keyed by page name, so each page view observes only its own
     * loading, ads, search boxes and share coordinates.
     */
    private val pageActionLiveData = MutableMapLiveData<PageAction>()
    private val detailStateLiveData = MutableLiveData<DetailState>()
    /**
     * True while share mode is on.
     */
    private val shareModeLiveData = MutableLiveData<Boolean>()

    /**
     * Set only by loaded. Most methods skip their work while it is null.
     */
    private var currentPaper: PublicationPaper? = null
    /**
     * Paper searched by processSearchQuery. Until updateSearchPub is called, valid queries do
     * nothing.
     */
    private var searchPaper: PublicationPaper? = null
    private val disposables = CompositeDisposable()
    /**
     * Links a downloader id to the page that requested it, because downloadComplete receives only
     * the download.
     */
    private var pageNameByDownloadId = HashMap<String, String>()
    /**
     * Flattened hits of the last search. Non-null means search mode, and exitSearch sets it back
     * to null.
     */
    private var searchResults: List<ClassifiedData>? = null

    init {
        load(publication, date)
        // The analytics level is derived from the same publication code that is used for loading.
        analyticManager.setLevel2(ProductConfig.getPublicationByCode(publication))
    }

    fun observeDetailAction(lifecycle: LifecycleOwner, observer: Observer<DetailAction?>) {
        detailActionLiveData.observe(lifecycle, observer)
    }

    fun observeShareMode(lifecycle: LifecycleOwner, observer: Observer<Boolean?>) {
        shareModeLiveData.observe(lifecycle, observer)
    }

    fun observeDetailState(lifecycle: LifecycleOwner, observer: Observer<DetailState?>) {
        detailStateLiveData.observe(lifecycle, observer)
    }

    /**
     * The key is a page name. The other methods look up the LiveData by that same name, so a page
     * with no registered observer gets no updates.
     */
    fun observePageAction(lifecycle: LifecycleOwner, observer: Observer<PageAction>, key: String) {
        pageActionLiveData.observe(lifecycle, observer, key)
    }

    fun removePageActionObserver(key: String) {
        pageActionLiveData.remove(key)
    }

    fun updateSearchPub(paper: PublicationPaper) {
        this.searchPaper = paper
    }

    /**
     * Does nothing if no paper is loaded or the name is not found. The PDF download and the ad
     * lookup run independently. Ads are read from the use case's cache at once, so the list is
     * empty if the ads file has not been parsed yet.
     */
    fun loadPage(pageName: String) {
        currentPaper?.let {
            val page = it.findPage(pageName) ?: return
            page.pageData?.let { data ->
                EpaperUtil.generateRequest(data, page.publication, page.date).let { request ->
                    pageDownloader.download(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                // Marks the page as loading when the request is subscribed.
                                pageActionLiveData.get(page.pageName)?.let { liveData ->
                                    liveData.value = PageAction.Loading()
                                }
                            }
                            .doOnSuccess {
                                // downloadComplete relies on this mapping to find the page for a
                                // finished download.
                                pageNameByDownloadId[it.downloadId] = page.pageName
                            }
                            .subscribe(LoadPageObserver(pageActionLiveData.get(page.pageName), page))
                }
            }
            // An empty list is still posted when no ads are cached for the page.
            interactiveAdsUseCase.loadInteractiveAds(page.pageName).let { interactiveAds ->
                pageActionLiveData.get(pageName)?.apply {
                    value = PageAction.DisplayInteractiveAds(interactiveAds)
                }
            }
        }
    }

    fun registerPageDownloadListener(listener: OnPdfDownloadListener<PageDownload>) {
        pageDownloader.registerListener(tag, listener)
    }

    /**
     * The ads use case is asked first. If the id belongs to its pending ads file, the method stops
     * here.
     */
    fun downloadComplete(download: PageDownload) {
        if (interactiveAdsUseCase.handleDownloadComplete(download)) {
            return
        }
        // Ids not recorded by loadPage are ignored.
        val pageName = pageNameByDownloadId[download.downloadId] ?: return
        currentPaper?.let {
            val page = it.findPage(pageName) ?: return
            // The filename check keeps a download from being attached to a page whose data names a
            // different file.
            if (page.pageData != null && page.pageData?.filename == download.filename) {
                page.pageData?.download = download
                pageActionLiveData.get(page.pageName)?.apply {
                    value = PageAction.LoadedPage(page)
                }
            }
        }
    }

    fun singleTap() {
        detailActionLiveData.value = DetailAction.SinglePressed()
    }

    fun zoomStart() {
        detailActionLiveData.value = DetailAction.Zoomed(true)
    }

    fun zoomEnd() {
        detailActionLiveData.value = DetailAction.Zoomed(false)
    }

    fun shareStart() {
        shareModeLiveData.value = true
    }

    fun shareStop() {
        shareModeLiveData.value = false
    }

    /**
     * Each share method hands the action to shareManager and then records an analytics event for
     * the same classified entry.
     */
    fun shareEmail(context: Context, email: String, classifiedData: ClassifiedData) {
        shareManager.handleShareEmail(context, email)
        analyticManager.sendEmailClicked(classifiedData)
    }

    fun shareWebsite(context: Context, website: String, classifiedData: ClassifiedData) {
        shareManager.handleShareWebsite(context, website)
        analyticManager.sendWebsiteClicked(classifiedData)
    }

    /**
     * The call analytics event is sent whether isCall is true or false.
     */
    fun sharePhone(context: Context, phoneNumber: String, classifiedData: ClassifiedData, isCall: Boolean) {
        shareManager.handleSharePhone(context, phoneNumber, isCall)
        analyticManager.sendCallClicked(classifiedData)
    }

    fun shareDefault(context: Context, imagePath: String, classifiedData: ClassifiedData) {
        shareManager.handleShareDefault(context, imagePath, classifiedData)
        analyticManager.sendShareClicked(classifiedData)
    }

    /**
     * Leaves share mode and also emits ClosedShare, unlike shareStop, which only changes the mode.
     */
    fun closedShare() {
        shareModeLiveData.value = false
        detailActionLiveData.value = DetailAction.ClosedShare()
    }

    /**
     * Public so that exitSearch can reload the current paper. LoadPaperObserver writes the result
     * to detailStateLiveData. The true flag delays an error until items already queued for the
     * main thread have been delivered.
     */
    fun load(publication: String, date: String) {
        val pub = ProductConfig.getPublicationByCode(publication)
        pdfDirector.loadPages(pub, date, ApiErrorListener(publication, date))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(LoadPaperObserver(detailStateLiveData))
    }

    fun loadShareCoordinates(pageName: String) {
        currentPaper?.let {
            // The classified XML must be downloaded first. loaded sets its download field on
            // success, and the folder and filename are read from that field.
            val classifiedXmlData = it.classifiedXmlData ?: return
            val file = File(classifiedXmlData.download.folderPath, classifiedXmlData.download.filename)
            // The key bytes from ProductConfig are passed to the parser as a UTF-8 string.
            pdfDirector.loadClassifiedXml(file.absolutePath, String(ProductConfig.classifiedKey, Charsets.UTF_8))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        detailStateLiveData.value = DetailState.ShareLoading
                    }
                    .subscribe(LoadShareCoordinateObserver(pageActionLiveData.get(pageName), pageName))
        }
    }

    /**
     * Turns a flat pager position into a section and a page by counting PDFs across sections in
     * order. Example: with sections of 3 and 2 pages, position 4 is the second PDF of the second
     * section, reported as page 5. A position past the last page sends nothing.
     */
    fun pageSelected(position: Int, pageTracker: WelredorPageTracker) {
        currentPaper?.apply {
            var index = 0
            for (section in listSection) {
                for (pdf in section.listPdf) {
                    if (index == position) {
                        analyticManager.sendScreenView(section.displayName, pdf, position + 1)
                        analyticManager.sendWelredorPageView(pageTracker, position + 1)
                        return
                    }
                    index++
                }
            }
        }
    }

    fun thumbnailSelected(position: Int) {
        currentPaper?.apply {
            val pageList = listSection.toListPageData()
            // The position is checked against the flattened page list, so a negative or stale
            // index sends no event.
            if (position < 0 || position >= pageList.size) {
                return
            }
            analyticManager.sendThumbnailClicked(pageList[position])
        }
    }

    /**
     * A query of fewer than three characters posts a length error instead of searching. The
     * subscription is kept in disposables, so onCleared disposes it.
     */
    fun processSearchQuery(query: String) {
        if (query.length > 2) {
            searchPaper?.let {
                disposables.add(pdfDirector.loadPagesWithQuery(it, query, String(ProductConfig.classifiedKey, Charsets.UTF_8))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            detailStateLiveData.value = DetailState.SearchLoading
                        }
                        .subscribe(
                                { searchPaper ->
                                    this.searchResults = searchPaper.flatMap { it.list }
                                    // Each result item has its own list. These lists are flattened
                                    // and stored before ShowSearch is posted, and
                                    // showSearchResultBoxes filters them by page.
                                    detailStateLiveData.value = DetailState.ShowSearch(searchPaper)
                                },
                                { detailStateLiveData.value = DetailState.SearchError(it) }
                        ))
            }
        } else {
            detailStateLiveData.value = DetailState.SearchError(PdfSearchLengthError())
        }
    }

    fun searchModeOn(): Boolean {
        return searchResults != null
    }

    /**
     * Reloads the current paper through load and leaves search mode. With no current paper, the
     * search results are kept.
     */
    fun exitSearch() {
        currentPaper?.let {
            load(it.publication, it.date)
            searchResults = null
        }
    }

    /**
     * Acts only in search mode and only when the page has a registered observer.
     */
    fun showSearchResultBoxes(pageData: PageData) {
        if (searchResults == null) {
            return
        }
        val pageLiveData = pageActionLiveData.get(pageData.pageName) ?: return
        val results = ArrayList<ClassifiedData>()
        for (classifiedData in searchResults!!) {
            // Hit file names carry a .pdf suffix that page names do not. For example, "A01.pdf"
            // matches page "A01".
            if (classifiedData.pdfFileName.removeSuffix(".pdf") == pageData.pageName) {
                results.add(classifiedData)
            }
        }
        // Posted even when no hit matches the page.
        pageLiveData.value = PageAction.DisplaySearchResultPage(results)
    }

    /**
     * Stores the paper and starts the side downloads. On success the classified file's download is
     * attached to its data, and loadShareCoordinates depends on that.
     */
    fun loaded(paper: PublicationPaper) {
        this.currentPaper = paper

        // Classified file download
        paper.classifiedXmlData?.let { classifiedXmlData ->
            EpaperUtil.generateRequest(classifiedXmlData, paper.publication, paper.date)
                    .let { request ->
                        pageDownloader.download(request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe {
                                    detailStateLiveData.value = DetailState.ClassifiedLoading
                                }
                                .doOnSuccess { download ->
                                    classifiedXmlData.download = download
                                }
                                .subscribe(DownloadClassifiedFileObserver())
                    }
        }

        // Interactive ads file download
        paper.interactiveData?.let {
            // downloadComplete recognises the ads file's completion by id through the use case.
            interactiveAdsUseCase.downloadInteractiveFile(it, paper.publication, paper.date)
        }
    }

    /**
     * Unregisters the listener under the same tag, drops the per-page LiveData and disposes the
     * search subscription.
     */
    override fun onCleared() {
        super.onCleared()
        pageDownloader.unregisterListener(tag)
        pageActionLiveData.clear()
        disposables.dispose()
    }
}

package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.FileNotFoundException
import sg.com.selsadex.appbt.domains.JwtInvalidException
import sg.com.selsadex.appbt.utils.EpaperUtil
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverView
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.enum_.DeleteActions
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.EpaperDetailActivity
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.downloader.zip.ZipDownloader
import sg.com.selsadex.pdfdirector.main.PdfDirector
import sg.com.selsadex.pdfdirector.models.CoverData
import sg.com.selsadex.pdfdirector.models.DownloadRequest
import sg.com.selsadex.pdfdirector.models.ZipDownload

/**
 * The covers of one publication, their downloads and the subscriber gate: a reader who is not
 * logged in gets the login/subscribe prompt and one who is not a subscriber the subscribe prompt;
 * only subscribers download or open an issue.
 */
class CoverViewModel(
    private val publication: Publication,
    private val pdfDirector: PdfDirector,
    private val zipDownloader: ZipDownloader,
    private val analyticManager: CoverAnalyticManager,
    private val loginManager: LoginManager
) : ViewModel() {
    private val tag = "cover-${publication._pubCode}-${hashCode()}"
    private val coverState = MutableLiveData<CoverView.State>()
    private val coverAction = MutableLiveData<DeleteActions>()
    private val disposables = CompositeDisposable()
    private var bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED

    init {
        analyticManager.setLevel2(publication)
    }

    fun registerDownloadListener(listener: OnPdfDownloadListener<ZipDownload>) = zipDownloader.registerListener(tag, listener)

    fun observeCoverAction(owner: LifecycleOwner, observer: Observer<DeleteActions>) = coverAction.observe(owner, observer)

    fun observeCoverState(owner: LifecycleOwner, observer: Observer<CoverView.State>) = coverState.observe(owner, observer)

    /** The covers, first as cached, then as the server has them. */
    fun loadCover() {
        coverState.value = CoverView.State.LoadingCovers
        disposables.add(
            pdfDirector.loadCovers(publication)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ coverState.value = CoverView.State.DisplayCovers(it) }, { coverState.value = CoverView.State.ShowError(it) })
        )
    }

    fun load() = loadCover()

    private fun allowed(): Boolean {
        coverState.value = when {
            !loginManager.isUserLoggedIn() -> CoverView.State.ShowError(JwtInvalidException())
            !loginManager.isSubscriber() -> CoverView.State.ShowSubscribe
            else -> return true
        }
        return false
    }

    /** Asks the PDF service for the master zip and downloads and unpacks it. */
    fun download(data: CoverData) {
        if (!allowed()) return
        coverState.value = CoverView.State.LoadingResource
        disposables.add(
            pdfDirector.getMasterZipInfo(publication, data.date)
                .map { it.data?.firstOrNull()?.masterZip ?: throw FileNotFoundException(data.date) }
                .flatMapMaybe { zip ->
                    zipDownloader.download(
                        DownloadRequest(data.publication, data.date, zip.url, EpaperUtil.getPdfDirectory(data.publication, data.date), zip.filename, zip.checksum)
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { coverState.value = CoverView.State.LoadedResource }
                .subscribe({ data.download = it }, { coverState.value = CoverView.State.ShowError(it) })
        )
    }

    /** A downloaded issue opens in the reader; any other starts its download. */
    fun launchDetailsPage(context: Context, data: CoverData) {
        if (!data.download.isAvailable) return download(data)
        if (allowed()) EpaperDetailActivity.launch(context, data.publication, data.date)
    }

    /** Removes the download (record and queued transfer), then shows the covers again. */
    fun cancelDownload(publication: String, date: String) {
        disposables.add(
            zipDownloader.delete(publication, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadCover() }, { coverState.value = CoverView.State.ShowError(it) })
        )
    }

    /** Removes every downloaded issue of this publication and leaves delete mode. */
    fun deleteAll() {
        disposables.add(
            zipDownloader.all()
                .flattenAsObservable { it }
                .filter { it.publication == publication._pubCode }
                .flatMapMaybe { zipDownloader.delete(it.publication, it.date) }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    coverAction.value = DeleteActions.DELETE_MODE_OFF
                    loadCover()
                }, { coverState.value = CoverView.State.ShowError(it) })
        )
    }

    fun relayCoverDeleteAction(deleteActions: DeleteActions) {
        coverAction.value = deleteActions
    }

    fun onBottomSheetStateChanged(state: Int) {
        bottomSheetState = state
    }

    /** The open drawer is the archive. */
    fun sendAnalytics() {
        if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) analyticManager.sendArchiveScreenView()
        else analyticManager.sendScreenView()
    }

    override fun onCleared() {
        zipDownloader.unregisterListener(tag)
        disposables.dispose()
    }
}

package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.rxobservers

import android.util.Log
import androidx.lifecycle.MutableLiveData
import io.reactivex.MaybeObserver
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.DetailState
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.PageAction
import sg.com.selsadex.pdfdirector.models.ClassifiedData
import sg.com.selsadex.pdfdirector.models.PageData
import sg.com.selsadex.pdfdirector.models.PageDownload
import sg.com.selsadex.pdfdirector.models.PublicationPaper

/** The pages; the first paper is the one asked for. */
class LoadPaperObserver(private val state: MutableLiveData<DetailState>) : Observer<List<PublicationPaper>> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: List<PublicationPaper>) {
        t.firstOrNull()?.let { state.value = DetailState.LoadedPaper(it) }
    }
    override fun onError(e: Throwable) {
        state.value = DetailState.Error(e)
    }
    override fun onComplete() {}
}

/** A page whose file is already there shows at once; otherwise it shows when its download completes. */
class LoadPageObserver(private val action: MutableLiveData<PageAction>?, private val page: PageData) : MaybeObserver<PageDownload> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(t: PageDownload) {
        if (t.isAvailable) {
            page.pageData?.download = t
            action?.value = PageAction.LoadedPage(page)
        }
    }
    override fun onError(e: Throwable) {
        action?.value = PageAction.Error(e)
    }
    override fun onComplete() {}
}

/** The shareable boxes (classified ads) of a page. */
class LoadShareCoordinateObserver(private val action: MutableLiveData<PageAction>?, private val pageName: String) :
    SingleObserver<List<ClassifiedData>> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(t: List<ClassifiedData>) {
        action?.value = PageAction.DisplayShareCoordinates(t.filter { it.pdfFileName.removeSuffix(".pdf") == pageName })
    }
    override fun onError(e: Throwable) {
        action?.value = PageAction.Error(e)
    }
}

/** The download of an issue's side file (classified or interactive ads); its result is read later. */
class DownloadClassifiedFileObserver : MaybeObserver<PageDownload> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(t: PageDownload) {}
    override fun onError(e: Throwable) {
        Log.e("EpaperDetail", e.message.toString())
    }
    override fun onComplete() {}
}

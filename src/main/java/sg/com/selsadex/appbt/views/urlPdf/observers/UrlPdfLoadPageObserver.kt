/*
 * Consumes a single RxJava Maybe lookup of a PageDownload and sets its outcome on the shared state
 * LiveData: a found page becomes Loaded and a failure becomes Error.
 */
package sg.com.selsadex.appbt.views.urlPdf.observers

import androidx.lifecycle.MutableLiveData
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.views.urlPdf.UrlPdfState
import sg.com.selsadex.pdfdirector.models.PageDownload

class UrlPdfLoadPageObserver(val stateLiveData: MutableLiveData<UrlPdfState>) :
    MaybeObserver<PageDownload> {
    /**
     * Assigned in onSubscribe, which the terminal callbacks rely on having run before they dispose
     * it.
     */
    lateinit var disposable: Disposable

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
    }

    /**
     * An empty result sets no state, so the LiveData keeps its previous value.
     */
    override fun onComplete() {
        disposable.dispose()
    }

    override fun onError(e: Throwable) {
        stateLiveData.value = UrlPdfState.Error(e)
        disposable.dispose()
    }

    override fun onSuccess(pageDownload: PageDownload) {
        stateLiveData.value = UrlPdfState.Loaded(pageDownload)
        disposable.dispose()
    }
}

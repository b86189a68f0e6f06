/*
 * Delivers the saved search items from a Single to the search-history LiveData as LoadHistory, an
 * empty list included, or as Error on failure. It sets value directly, so the Single must emit on
 * the main thread, and the kept Disposable lets a caller cancel the load or check whether it is
 * still pending.
 */
package sg.com.selsadex.appbt.views.search.searchhistory.rxobservers

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.model.SearchItem
import sg.com.selsadex.appbt.views.search.searchhistory.SearchHistoryAction

@StabilityInferred(parameters = 0)
class LoadHistoryObserver(private val liveData: MutableLiveData<SearchHistoryAction>)
    : SingleObserver<List<SearchItem>> {

    private var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
    }

    override fun onSuccess(list: List<SearchItem>) {
        liveData.value = SearchHistoryAction.LoadHistory(list)
        dispose()
    }

    override fun onError(ex: Throwable) {
        liveData.value = SearchHistoryAction.Error(ex)
        dispose()
    }

    fun dispose() {
        disposable?.dispose()
        disposable = null
    }

    fun isRunning(): Boolean {
        // True only between onSubscribe and the first of success, error or dispose().
        return disposable != null
    }
}

/*
 * Maps the outcome of a clear-history Single onto the search-history LiveData: ClearHistoryDone on
 * success, ignoring the Boolean, or Error with the throwable on failure. It sets value directly,
 * so results must arrive on the main thread.
 */
package sg.com.selsadex.appbt.views.search.searchhistory.rxobservers

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.views.search.searchhistory.SearchHistoryAction

@StabilityInferred(parameters = 0)
class ClearHistoryObserver(private val liveData: MutableLiveData<SearchHistoryAction>)
    : SingleObserver<Boolean> {

    private var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
    }

    override fun onSuccess(response: Boolean) {
        liveData.value = SearchHistoryAction.ClearHistoryDone()
        dispose()
    }

    override fun onError(ex: Throwable) {
        liveData.value = SearchHistoryAction.Error(ex)
        dispose()
    }

    fun dispose() {
        disposable?.dispose()
        // isRunning() reads this field, so it turns false once the Single ends or is cancelled.
        disposable = null
    }

    fun isRunning(): Boolean {
        return disposable != null
    }
}

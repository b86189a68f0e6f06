/*
 * Reports the outcome of a single Rx call for a SearchItem as a SearchResultAction: Saved on
 * success, Error on failure. The held disposable doubles as a running flag, and isRunning is true
 * from onSubscribe until a terminal callback or dispose clears it.
 */
package sg.com.selsadex.appbt.views.search.searchresult.rxobservers

import androidx.lifecycle.MutableLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.model.SearchItem
import sg.com.selsadex.appbt.views.search.searchresult.SearchResultAction

class StoreSearchObserver (
    private val actionLiveData: MutableLiveData<SearchResultAction>
) : SingleObserver<SearchItem> {
    var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
    }

    override fun onSuccess(data: SearchItem) {
        actionLiveData.value = SearchResultAction.Saved
        dispose()
    }

    override fun onError(ex: Throwable) {
        actionLiveData.value = SearchResultAction.Error(ex)
        dispose()
    }

    fun dispose() {
        disposable?.dispose()
        // Clearing the field after disposing makes isRunning return false and turns repeat dispose
        // calls into no-ops.
        disposable = null
    }

    fun isRunning(): Boolean {
        return disposable != null
    }
}

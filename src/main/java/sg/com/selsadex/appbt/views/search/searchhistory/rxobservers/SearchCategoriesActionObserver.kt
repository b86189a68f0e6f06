/*
 * Wraps the category list from a Single into LoadSearchCategories on the search-history LiveData,
 * or posts Error with the throwable if the Single fails. The Disposable from onSubscribe is kept
 * so dispose() can cancel a pending request, and it is released after either terminal event.
 */
package sg.com.selsadex.appbt.views.search.searchhistory.rxobservers

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.views.search.searchhistory.SearchHistoryAction
import sg.com.selsadex.network.model.SearchCategory

@StabilityInferred(parameters = 0)
class SearchCategoriesActionObserver(
    private val liveData: MutableLiveData<SearchHistoryAction>
)
    : SingleObserver<List<SearchCategory>> {

    private var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
    }

    override fun onSuccess(list: List<SearchCategory>) {
        liveData.value = SearchHistoryAction.LoadSearchCategories(list)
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
}

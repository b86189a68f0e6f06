/*
 * Each operation reports through its own observer, and all three share one action LiveData. The
 * fragment's single observer therefore sees history, categories, clear results and errors in
 * arrival order. The observers live as long as the view model.
 */
package sg.com.selsadex.appbt.views.search.searchhistory

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import sg.com.selsadex.appbt.data.db.repo.search.SearchRepo
import sg.com.selsadex.appbt.views.search.searchhistory.rxobservers.ClearHistoryObserver
import sg.com.selsadex.appbt.views.search.searchhistory.rxobservers.LoadHistoryObserver
import sg.com.selsadex.appbt.views.search.searchhistory.rxobservers.SearchCategoriesActionObserver

/**
 * Loads the stored searches (at most HISTORY_LIMIT) and the news API's search categories, and
 * clears the history.
 */
class SearchHistoryViewModel(private val searchRepo: SearchRepo) : ViewModel() {

    companion object {
        const val HISTORY_LIMIT = 6
    }

    private val actionLiveData = MutableLiveData<SearchHistoryAction>()
    private val loadHistoryObserver = LoadHistoryObserver(actionLiveData)
    private val clearHistoryObserver = ClearHistoryObserver(actionLiveData)
    private val categoriesObserver = SearchCategoriesActionObserver(actionLiveData)

    /**
     * At most HISTORY_LIMIT (six) stored searches are requested per load.
     */
    fun loadHistory() = searchRepo.loadHistory(loadHistoryObserver, HISTORY_LIMIT)

    /**
     * Here searchRepo returns a stream that this call subscribes to; the history and clear calls
     * instead take their observer directly.
     */
    fun loadSearchCategories() = searchRepo.getSearchCategories().subscribe(categoriesObserver)

    fun clearHistory() = searchRepo.clearHistory(clearHistoryObserver)

    fun observeLiveDataAction(lifecycleOwner: LifecycleOwner, observer: Observer<SearchHistoryAction>) {
        actionLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * Runs only when the owner is finished for good, not on view recreation. Loads started by
     * repeated onCreateView calls therefore share these observers until then.
     */
    override fun onCleared() {
        super.onCleared()
        loadHistoryObserver.dispose()
        clearHistoryObserver.dispose()
        categoriesObserver.dispose()
    }
}

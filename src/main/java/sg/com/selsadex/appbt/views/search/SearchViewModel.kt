/*
 * Holds the search screen's state and hands it to an observed view as one-shot events. Each public
 * method replaces the current State. A search or category load switches to its screen, cancel goes
 * back to the default, and autoComplete fetches suggestions when a remote flag allows it.
 * Subscriptions are collected and disposed when the view model is cleared.
 */
package sg.com.selsadex.appbt.views.search

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import sg.com.selsadex.appbt.data.db.repo.search.SearchRepo
import sg.com.selsadex.appbt.domains.SingleLiveEvent
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.RealtimeDbConfigProvider
import sg.com.selsadex.appbt.model.SearchKeyword
import sg.com.selsadex.loginmodule.utils.addTo
import sg.com.selsadex.network.model.SearchCategory

class SearchViewModel(
    private val analyticManager: SearchAnalyticManager,
    private val searchRepo: SearchRepo, searchKeyword: SearchKeyword?,
    private val realtimeDbConfigProvider: RealtimeDbConfigProvider
) : ViewModel() {

    /**
     * Collects the auto-complete subscriptions so onCleared can dispose any that are still
     * running.
     */
    private val disposables = CompositeDisposable()

    private var hasSearched: Boolean = false

    private val stateLiveData = SingleLiveEvent<SearchView.State>()

    init {
        // DefaultView is set first, so when a keyword is passed in, the state ends as SearchView.
        stateLiveData.value = SearchView.State.DefaultView()

        if (searchKeyword != null)
            search(searchKeyword)
    }

    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }

    fun autoComplete(searchTerm: String) {
        // The flag defaults to false, so with no config value no request is made and the state
        // stays as it is.
        if (realtimeDbConfigProvider.getFeatureEnableConfig("feature-auto-complete-search-enable", false)) {
            searchRepo.getSearchAutoComplete(searchTerm)
                .subscribe({
                    stateLiveData.value = SearchView.State.AutoCompleteView(it)
                }, {
                    it.printStackTrace()
                })
                .addTo(disposables)
        }
    }

    fun search(searchKeyword: SearchKeyword) {
        hasSearched = true
        stateLiveData.value = SearchView.State.SearchView(searchKeyword)
    }

    fun setStateResultView() {
        hasSearched = true
        stateLiveData.value = SearchView.State.ResultView()
    }

    fun cancel() {
        stateLiveData.value = SearchView.State.DefaultView()
    }

    fun clearSearchResults() {
        // An empty suggestion list lets the view clear its suggestions without going back to
        // DefaultView.
        stateLiveData.value = SearchView.State.AutoCompleteView(emptyList())
    }

    fun loadSearchCategory(searchCategory: SearchCategory) {
        hasSearched = true
        stateLiveData.value = SearchView.State.CategoryView(searchCategory)

        analyticManager.sendScreenView(searchCategory.keyword)
    }

    fun observeLiveDataSearchViewState(lifecycle: LifecycleOwner, observer: Observer<SearchView.State>) {
        stateLiveData.observe(lifecycle, observer)
    }
}

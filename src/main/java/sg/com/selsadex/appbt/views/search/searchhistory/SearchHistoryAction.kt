/*
 * These are the results the history view model posts to its LiveData: loaded history, loaded
 * categories, a finished clear, or a failure carrying its throwable.
 */
package sg.com.selsadex.appbt.views.search.searchhistory

import sg.com.selsadex.appbt.model.SearchItem
import sg.com.selsadex.network.model.SearchCategory

sealed class SearchHistoryAction {
    class LoadHistory(val list: List<SearchItem>) : SearchHistoryAction()
    class LoadSearchCategories(val list: List<SearchCategory>) : SearchHistoryAction()
    class ClearHistoryDone : SearchHistoryAction()
    class Error(val ex: Throwable) : SearchHistoryAction()
}

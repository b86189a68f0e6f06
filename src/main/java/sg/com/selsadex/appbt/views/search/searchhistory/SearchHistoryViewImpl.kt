package sg.com.selsadex.appbt.views.search.searchhistory

import android.view.View
import sg.com.selsadex.appbt.model.SearchItem

/**
 * The recent searches block is shown only while there is history to list.
 */
class SearchHistoryViewImpl : BaseSearchHistoryViewImpl() {

    override fun displayRecentSearchView(list: List<SearchItem>) {
        if (list.isEmpty()) {
            emptyView()
            return
        }
        rootView?.let { getSearchHistoryLayout(it).visibility = View.VISIBLE }
    }

    override fun emptyView() {
        rootView?.let {
            getKeywordsLayout(it).removeAllViews()
            getSearchHistoryLayout(it).visibility = View.GONE
        }
    }
}

/*
 * Receives taps on a recent-search row or on a search category.
 */
package sg.com.selsadex.appbt.views.search.searchhistory

import sg.com.selsadex.appbt.model.SearchItem
import sg.com.selsadex.network.model.SearchCategory

interface SearchHistoryListener {
    fun onSearchHistoryClick(searchItem: SearchItem)
    fun onSearchCategoryClick(searchCategory: SearchCategory)
}

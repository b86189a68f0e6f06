package sg.com.selsadex.appbt.views.search.searchresult

/**
 * Told which search filter (recency or relevance) the reader checked.
 */
interface OnSearchFilterChangedListener {
    fun onCheckChanged(searchFilter: SearchResultView.SearchFilter)
}

/*
 * Search-result view that marks the recency or relevance filter by making its radio button bold
 * and the other one plain, and shows the query text. The two checked handlers restyle both buttons
 * and then tell the listener RECENCY or RELEVANCY. setRelevanceChecked only restyles.
 * SearchResultsViewTabletImpl extends this class and inherits these handlers.
 */
package sg.com.selsadex.appbt.views.search.searchresults

import android.graphics.Typeface
import android.view.View
import android.widget.RadioButton
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkErrorHandler
import sg.com.selsadex.appbt.views.search.searchresult.BaseSearchResultViewImpl
import sg.com.selsadex.appbt.views.search.searchresult.OnSearchFilterChangedListener
import sg.com.selsadex.appbt.views.search.searchresult.SearchResultView

open class SearchResultsViewImpl(
  bookmarkErrorHandler: BookmarkErrorHandler
) : BaseSearchResultViewImpl(bookmarkErrorHandler) {

  override fun searchRecentChecked(
    view: View,
    onSearchFilterChangedListener: OnSearchFilterChangedListener
  ) {
    // Both buttons are set each time, so exactly one is bold whatever the previous styling was.
    view.findViewById<RadioButton>(R.id.radioSearchRecent).typeface = Typeface.DEFAULT_BOLD
    view.findViewById<RadioButton>(R.id.radioSearchRelevance).typeface = Typeface.DEFAULT
    onSearchFilterChangedListener.onCheckChanged(SearchResultView.SearchFilter.RECENCY)
  }

  override fun searchRelevanceChecked(
    view: View,
    onSearchFilterChangedListener: OnSearchFilterChangedListener
  ) {
    view.findViewById<RadioButton>(R.id.radioSearchRecent).typeface = Typeface.DEFAULT
    view.findViewById<RadioButton>(R.id.radioSearchRelevance).typeface = Typeface.DEFAULT_BOLD
    onSearchFilterChangedListener.onCheckChanged(SearchResultView.SearchFilter.RELEVANCY)
  }

  override fun setSearchTerm(query: String) {
    // If rootView is null or the text view is not found, the query is not shown and nothing fails.
    rootView?.findViewById<GambitTextView>(R.id.textViewSearchText)?.text = query
  }

  /**
   * Applies the same styling as searchRelevanceChecked but never calls a listener, so it causes no
   * filter-change callback.
   */
  override fun setRelevanceChecked(view: View) {
    view.findViewById<RadioButton>(R.id.radioSearchRecent).typeface = Typeface.DEFAULT
    view.findViewById<RadioButton>(R.id.radioSearchRelevance).typeface = Typeface.DEFAULT_BOLD
  }
}

/*
 * Tablet search-result view that lays results out in a four-column grid with a tablet bottom-line
 * divider. It keeps the filter and search-term handling it inherits. After the adapter is set, it
 * installs a span lookup: adapter items take one column, and any position past them fills a whole
 * row.
 */
package sg.com.selsadex.appbt.views.search.searchresults

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedRecyclerViewTabletBottomLineDivider
import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkErrorHandler
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter

class SearchResultsViewTabletImpl(
  bookmarkErrorHandler: BookmarkErrorHandler
) : SearchResultsViewImpl(bookmarkErrorHandler) {

  override fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
    return GridLayoutManager(context, 4)
  }

  override fun provideRecyclerViewItemDecorations(context: Context): List<RecyclerView.ItemDecoration> {
    return listOf(SectionFeedRecyclerViewTabletBottomLineDivider(context))
  }

  override fun setAdapter(feedAdapter: FeedAdapter) {
    super.setAdapter(feedAdapter)
    rootView?.also {
      it.findViewById<RecyclerView>(R.id.recyclerView)?.also { recyclerView ->
        (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
              override fun getSpanSize(position: Int): Int {
                // For example, with itemCount 10, positions 0 to 9 take span 1, so four fit per
                // row. Position 10 or later takes all 4 spans.
                return if (position < feedAdapter.itemCount) 1 else 4
              }
            }
      }
    }
  }
}

/*
 * Lays the home feed out on tablets as a four-column grid, letting the feed adapter decide how
 * many columns each item spans, and draws dividers with HomeRecyclerViewTabletBottomLineDivider;
 * everything else comes from BaseHomeViewImpl.
 */
package sg.com.selsadex.appbt.views.bnavigation.home

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.data.db.repo.refresh.RefreshTimeRepo
import sg.com.selsadex.appbt.domains.usecases.ErrorBeautifier
import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkErrorHandler
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter

internal class HomeViewTabletImpl(
    analyticManager: BaseHomeAnalyticManager,
    errorBeautifier: ErrorBeautifier,
    refreshTimeRepo: RefreshTimeRepo,
    bookmarkErrorHandler: BookmarkErrorHandler
) : BaseHomeViewImpl(analyticManager, errorBeautifier, refreshTimeRepo, bookmarkErrorHandler) {

    /**
     * The cast assumes layoutManager is a GridLayoutManager, as getLayoutManager here returns;
     * with four spans, an item whose getSpanSize is 4 fills a row and one returning 2 takes half.
     */
    override fun setFeedAdapter(feedAdapter: FeedAdapter) {
        super.setFeedAdapter(feedAdapter)
        (layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return feedAdapter.getSpanSize(position)
            }
        }
    }

    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 4)
    }

    override fun getRecyclerViewItemDecoration(context: Context): RecyclerView.ItemDecoration {
        return HomeRecyclerViewTabletBottomLineDivider(context)
    }

}

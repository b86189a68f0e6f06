/*
 * Sets up the section feed list for tablets as a four-column grid. setupRecyclerView calls the
 * getLayoutManager and getRecyclerViewItemDecoration hooks overridden below, and uses binding and
 * feedAdapter from SectionFeedViewImpl. Each item takes the number of columns the adapter gives
 * for its position, a RecyclerScrollListener is tied to the grid and to viewCallback, and a
 * bottom-line divider is added.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.base.error.CommonErrorHandler
import sg.com.selsadex.appbt.data.db.repo.refresh.RefreshTimeRepo
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.RecyclerScrollListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.usecases.PodcastQueuedDownloadUseCase
import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkErrorHandler
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter

class SectionFeedViewTabletImpl(
    commonErrorHandler: CommonErrorHandler,
    refreshTimeRepo: RefreshTimeRepo,
    bookmarkErrorHandler: BookmarkErrorHandler,
    podcastUseCase: PodcastQueuedDownloadUseCase
) : SectionFeedViewImpl(commonErrorHandler, refreshTimeRepo, bookmarkErrorHandler, podcastUseCase) {

    override fun setupRecyclerView() {
        with(binding.recyclerView) {
            val gridLayoutManager = getLayoutManager(context)
            layoutManager = gridLayoutManager
            setAdapter(feedAdapter)

            (this.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The adapter is read back from the list at lookup time. With four columns, a
                    // span of 4 fills a row and a span of 2 puts two items side by side.
                    return (this@with.adapter as FeedAdapter).getItemColumnSpan(position)
                }
            }

            // The listener gets the same grid instance that is set on the list, so the positions
            // it reads match what is shown.
            RecyclerScrollListener(viewCallback).apply {
                setLayoutManager(gridLayoutManager)
            }.also { endlessScrollListener ->
                addOnScrollListener(endlessScrollListener)
            }

            // This override always returns a divider, but the null check still covers subclasses
            // that return none.
            getRecyclerViewItemDecoration(context)?.also { decoration -> addItemDecoration(decoration) }
        }
    }

    /**
     * Span sizes from the adapter are counted against this total of 4.
     */
    override fun getLayoutManager(context: Context): GridLayoutManager = GridLayoutManager(context, 4)

    override fun getRecyclerViewItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return SectionFeedRecyclerViewTabletBottomLineDivider(context)
    }
}

/*
 * Shows the bookmarked articles, or an empty-state layout, inside the rootView provided by
 * BaseBookmarksViewImpl, and updates a count label measured against 60. Every method does nothing,
 * or returns no decorations, while rootView is null.
 */
package sg.com.selsadex.appbt.views.bookmarks.impl

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bookmarks.BaseBookmarksViewImpl
import sg.com.selsadex.appbt.views.bookmarks.model.BookmarkListData
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter

class BookmarkViewImpl : BaseBookmarksViewImpl() {

    override fun displayBookMarkArticles(bookmarkListData: BookmarkListData) {
        rootView?.let { rootView ->
            getEmptyBookmarksLayout(rootView).visibility = View.GONE
            getRecyclerView(rootView).apply {
                visibility = View.VISIBLE
                (this.adapter as FeedAdapter).setAll(bookmarkListData.bookmarks)
            }
            rootView.findViewById<AppCompatTextView>(R.id.bookmarkCount).apply {
                // With 12 bookmarks the label reads (12/60), and the 60 matches the number
                // formatted into the limit dialog message.
                text = "(${bookmarkListData.size}/60)"
            }
        }
    }

    override fun displayEmptyBookmarksLayout() {
        rootView?.let {
            getEmptyBookmarksLayout(it).visibility = View.VISIBLE
            getRecyclerView(it).visibility = View.GONE
            it.findViewById<AppCompatTextView>(R.id.bookmarkCount).apply {
                text = "(0/60)"
            }
        }
    }

    override fun provideRecyclerViewItemDecorations(): List<RecyclerView.ItemDecoration> {
        // Without a rootView or a context the list stays empty, so no divider is added.
        return rootView?.context?.let { context ->
            listOf(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    // If the drawable cannot be loaded, the decoration keeps its default divider
                    // instead of failing.
                    ContextCompat.getDrawable(context, R.drawable.bookmark_single_line_divider)?.let(::setDrawable)
                }
            )
        } ?: emptyList()
    }
}

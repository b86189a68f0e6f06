/*
 * Applies bookmark state changes to a FeedAdapter's per-article bookmark flags. Single updates
 * toggle one article, loaded data replaces all flags, empty data clears them, and errors are
 * passed on to an optional BookmarkState.
 */
package sg.com.selsadex.appbt.views.bookmarks

import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkState
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkUpdateView
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter

class BookmarkViewObserver(
    val feedAdapter: FeedAdapter,
    val bookmarkState: BookmarkState? = null,
) : BookmarkUpdateView {

    override fun changeState(state: BookmarkState.State) {
        when (state) {
            is BookmarkState.State.UpdateBookmark -> {
                feedAdapter.updateBookmark(state.articleId, state.bookmarkStatus)
            }
            is BookmarkState.State.LoadedBookmarkData -> {
                // Clearing first means articles missing from the loaded map lose their flag
                // instead of keeping a stale one.
                feedAdapter.clearAllBookmarks()
                state.bookmarkedList.forEach {
                    feedAdapter.updateBookmark(it.key, it.value)
                }
            }
            is BookmarkState.State.EmptyBookmarkData -> {
                feedAdapter.clearAllBookmarks()
            }
            is BookmarkState.State.Error -> {
                // With no bookmarkState supplied, errors are dropped silently.
                bookmarkState?.changeState(state)
            }
        }
    }
}

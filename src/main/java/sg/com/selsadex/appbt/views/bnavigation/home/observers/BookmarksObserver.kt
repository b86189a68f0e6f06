/*
 * Turns the loaded bookmarks into the feed's bookmark state: each outcome of the load becomes one
 * call to the view's changeState.
 */
package sg.com.selsadex.appbt.views.bnavigation.home.observers

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkState
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkUpdateView
import sg.com.selsadex.appbt.views.bookmarks.BookmarkAction

/** The saved bookmarks, loaded: the feed marks each bookmarked article (or none). */
class BookmarksObserver(private val view: BookmarkUpdateView) : Observer<BookmarkAction> {
    override fun onChanged(value: BookmarkAction) {
        // Loaded bookmarks become a map from article id to true. Items with no articleData or id
        // are skipped, and an id found twice becomes one key. For example, rows [[a, b], [b, no
        // article]] give {a=true, b=true}.
        when (value) {
            is BookmarkAction.LoadBookmarks -> view.changeState(BookmarkState.State.LoadedBookmarkData(
                value.list.flatMap { row -> row.listItems.mapNotNull { it.articleData?.id } }.associateWith { true }))
            is BookmarkAction.EmptyBookmarks -> view.changeState(BookmarkState.State.EmptyBookmarkData)
            is BookmarkAction.Error -> view.changeState(BookmarkState.State.Error(value.error))
        }
    }
}

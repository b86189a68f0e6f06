package sg.com.selsadex.appbt.views.bnavigation.home.observers

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkState
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkUpdateView
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarksUpdateAction

/** A bookmark added or removed from a feed: its card's flag follows; a failure goes to the view's error. */
class BookmarksUpdateObserver(private val view: BookmarkUpdateView) : Observer<BookmarksUpdateAction> {
    override fun onChanged(value: BookmarksUpdateAction) {
        when (value) {
            is BookmarksUpdateAction.AddBookmark -> view.changeState(BookmarkState.State.UpdateBookmark(value.articleId, true))
            is BookmarksUpdateAction.RemoveBookmark -> view.changeState(BookmarkState.State.UpdateBookmark(value.articleId, false))
            is BookmarksUpdateAction.BookmarksError -> view.changeState(BookmarkState.State.Error(value.error))
            BookmarksUpdateAction.Default -> {}
        }
    }
}

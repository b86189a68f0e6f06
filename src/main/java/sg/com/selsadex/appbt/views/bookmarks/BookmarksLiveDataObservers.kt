/*
 * Turns each BookmarkAction from the load LiveData into a BookmarksView state. A loaded list is
 * wrapped in BookmarkListData for RenderData, the empty case maps to EmptyBookMarks, and an error
 * passes its throwable to Error. Any other action subtype is ignored.
 */
package sg.com.selsadex.appbt.views.bookmarks

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.views.bookmarks.model.BookmarkListData

class BookmarksLiveDataObservers(private val bookmarksView: BookmarksView) :
    Observer<BookmarkAction> {

    override fun onChanged(bookMarksAction: BookmarkAction) {
        if (bookMarksAction is BookmarkAction.LoadBookmarks) {
            bookmarksView.changeState(BookmarksView.State.RenderData(
                BookmarkListData(bookMarksAction.list)))
        } else if (bookMarksAction is BookmarkAction.EmptyBookmarks) {
            bookmarksView.changeState(BookmarksView.State.EmptyBookMarks)
        } else if (bookMarksAction is BookmarkAction.Error) {
            bookmarksView.changeState(BookmarksView.State.Error(bookMarksAction.error))
        }
    }
}

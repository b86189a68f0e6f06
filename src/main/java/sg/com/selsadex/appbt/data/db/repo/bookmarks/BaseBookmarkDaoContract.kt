/*
 * Declares bookmark operations that return nothing and report through observers supplied by the
 * caller. They cover loading the list, adding from a card item, deleting or removing by article
 * id, and looking up one article's rows.
 */
package sg.com.selsadex.appbt.data.db.repo.bookmarks

import io.reactivex.SingleObserver

import sg.com.selsadex.appbt.model.BookmarkItem
import sg.com.selsadex.appbt.views.bookmarks.BookmarksAddObserver
import sg.com.selsadex.appbt.views.bookmarks.BookmarksLoadObserver
import sg.com.selsadex.appbt.views.bookmarks.BookmarksRemoveObserver
import sg.com.selsadex.network.model.CardItem

interface BaseBookmarkDaoContract {
    fun loadBookMarks(bookmarksLoadObserver: BookmarksLoadObserver)
    fun addBookMark(
        cardItem: CardItem,
        bookmarksAddObserver: BookmarksAddObserver
    )
    /**
     * Unlike removeBookMark, this reports to a load observer, which in the base implementation
     * receives the reloaded list.
     */
    fun deleteBookmark(
        articleId: String,
        bookmarksLoadObserver: BookmarksLoadObserver
    )
    fun removeBookMark(
        articleId: String,
        bookmarksRemoveObserver: BookmarksRemoveObserver
    )

    fun getBookmark(articleId: String, hasBookmarksObserver: SingleObserver<List<BookmarkItem>>)
}

/*
 * Implements the bookmark contract over the Room BookmarkDao and leaves only addBookMark to
 * subclasses. Each operation runs on the io scheduler and delivers its result to the caller's
 * observer on the Android main thread. Loading maps database rows through the mapper.
 * deleteBookmark chains a delete with a fresh load so the same observer gets the updated list.
 */
package sg.com.selsadex.appbt.data.db.repo.bookmarks

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import sg.com.selsadex.appbt.model.BookmarkItem
import sg.com.selsadex.appbt.views.bookmarks.BookmarksAddObserver
import sg.com.selsadex.appbt.views.bookmarks.BookmarksLoadObserver
import sg.com.selsadex.appbt.views.bookmarks.BookmarksModelMapper
import sg.com.selsadex.appbt.views.bookmarks.BookmarksRemoveObserver
import sg.com.selsadex.network.model.CardItem

abstract class BaseBookmarkDaoImpl(
    private val bookmarkDao: BookmarkDao , private val mapperBookmarks: BookmarksModelMapper):BaseBookmarkDaoContract{
    override fun loadBookMarks(bookmarksLoadObserver: BookmarksLoadObserver
    ) {
        // Rows arrive newest first by createdDate, and the mapper's getFeedDataList converts them
        // before they reach the observer.
        bookmarkDao.loadAllBookMarks()
            .map { mapperBookmarks.getFeedDataList(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(bookmarksLoadObserver)
    }

    /**
     * Subclasses must supply this, because the base class gives no default way to store a
     * CardItem.
     */
    abstract override fun addBookMark(cardItem: CardItem, bookmarksAddObserver: BookmarksAddObserver)

    override fun deleteBookmark(articleId: String, bookmarksLoadObserver: BookmarksLoadObserver){
        // Removes the bookmark, then reloads the list into the given observer.
        Single.create<Unit> { emitter ->
            bookmarkDao.removeBookMark(articleId)
            // The reload starts only after the blocking delete returns, so the list no longer
            // holds articleId. It is its own chain, and this outer chain passes its errors to the observer.
            loadBookMarks(bookmarksLoadObserver)
            emitter.onSuccess(Unit)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, {
                it.printStackTrace()
                bookmarksLoadObserver.onError(it)
            })
    }

    override fun removeBookMark(articleId: String, bookmarksRemoveObserver: BookmarksRemoveObserver) {
        // The blocking delete runs inside create so it happens on the io thread. If it throws,
        // create sends the exception to the observer's onError instead of onSuccess.
        Single.create<String> { emitter ->
            bookmarkDao.removeBookMark(articleId)
            emitter.onSuccess(articleId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(bookmarksRemoveObserver)
    }

    override fun getBookmark(
        articleId: String,
        hasBookmarksObserver: SingleObserver<List<BookmarkItem>>
    ) {
        // An article with no bookmark yields an empty list rather than an error, so the observer
        // can test for an empty list to tell whether the article is bookmarked.
        bookmarkDao.getBookmark(articleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(hasBookmarksObserver)
    }
}

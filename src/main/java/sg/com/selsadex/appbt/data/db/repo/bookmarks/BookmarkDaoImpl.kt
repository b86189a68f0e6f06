package sg.com.selsadex.appbt.data.db.repo.bookmarks

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import sg.com.selsadex.appbt.views.bookmarks.BookmarksAddObserver
import sg.com.selsadex.appbt.views.bookmarks.BookmarksModelMapper
import sg.com.selsadex.network.model.CardItem

class BookmarkDaoImpl(private val bookmarkDao: BookmarkDao, private val mapperBookmarks: BookmarksModelMapper): BaseBookmarkDaoImpl(bookmarkDao,mapperBookmarks){

    override fun addBookMark(
        cardItem: CardItem,
        bookmarksAddObserver: BookmarksAddObserver
    ) {
        // The blocking insert runs inside create on the io scheduler. The observer gets back the
        // article id of the stored row.
        Single.create<String> { emitter ->
            val item = mapperBookmarks.getBookMarkItem(cardItem)
            item?.let { bookmarkDao.addBookMark(it) }
            emitter.onSuccess(item?.articleId ?: "")
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(bookmarksAddObserver)
    }
}

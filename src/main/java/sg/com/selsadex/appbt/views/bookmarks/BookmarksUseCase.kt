/*
 * Toggles the bookmark on one feed entry and reports every outcome on a single LiveData of
 * BookmarksUpdateAction. bookmarkAction first applies the login gate, then reads the entry's
 * isBookmark flag to choose removal or addition, and hands the work to the DAO with one of two
 * long-lived observers built on that same LiveData. The isRunning checks on those observers drop a
 * repeat request of the same kind while one is still pending. Screens subscribe through
 * observeBookmarkUpdateLiveData and detach with unsubscribeBookmarkLiveData, while lookups and
 * loads go straight to the DAO with the caller's own observer.
 */
package sg.com.selsadex.appbt.views.bookmarks

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.reactivex.SingleObserver
import org.koin.core.component.KoinComponent
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BaseBookmarkDaoImpl
import sg.com.selsadex.appbt.domains.BookmarkException
import sg.com.selsadex.appbt.model.BookmarkItem
import sg.com.selsadex.appbt.utils.BuildConfigProvider
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarksUpdateAction
import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkExceptionType
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.network.model.CardItem

class BookmarksUseCase(
    private val baseBookmarkDaoImpl: BaseBookmarkDaoImpl,
    private val loginManager: LoginManager
) : KoinComponent {
    /**
     * Passed to both observers below and also written directly for the login error, so one
     * subscriber sees all bookmark outcomes.
     */
    private val bookmarkActionLiveData = MutableLiveData<BookmarksUpdateAction>()
    private val addObserver = BookmarksAddObserver(bookmarkActionLiveData)
    private val removeObserver = BookmarksRemoveObserver(bookmarkActionLiveData)

    /**
     * childPosition indexes both feedData.listItems and feedData.listData, so both lists need an
     * entry there or the lookup throws. For example, with childPosition 0 and
     * listData[0].isBookmark true, the article id of listItems[0] is sent to removeBookMark.
     */
    fun bookmarkAction(feedData: FeedData, childPosition: Int = 0) {
        // Only the isZBPub build requires a signed-in user; otherwise the check is skipped.
        // Assigning value works only on the main thread, so callers must invoke this from it.
        if (BuildConfigProvider.isZBPub() &&
            !loginManager.isUserLoggedIn()
        ) {
            bookmarkActionLiveData.value =
                BookmarksUpdateAction.BookmarksError(BookmarkException(type = BookmarkExceptionType.LOGIN_REQUIRED))
            return
        }

        // Entries with no article, or an article without an id, are ignored without any event.
        if (feedData.listItems[childPosition].articleData?.id == null) return
        if (feedData.listData[childPosition].isBookmark) {
            val cardItem = feedData.listItems[childPosition]
            // A pending removal blocks only another removal, not an addition, because each
            // direction has its own observer.
            if (removeObserver.isRunning()) {
                return
            }
            cardItem.articleData?.let {
                baseBookmarkDaoImpl.removeBookMark(
                    it.id, removeObserver
                )
            }
        } else {
            val cardItem = feedData.listItems[childPosition]
            if (addObserver.isRunning() || cardItem.articleData == null) {
                return
            }
            baseBookmarkDaoImpl.addBookMark(cardItem, addObserver)
        }
    }

    fun observeBookmarkUpdateLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<BookmarksUpdateAction>) {
        // LiveData replays its current value to a newly active observer, so resetting to Default
        // keeps a new subscriber from receiving an earlier result. Observers that are already
        // attached get Default as well.
        bookmarkActionLiveData.value = BookmarksUpdateAction.Default
        bookmarkActionLiveData.observe(lifecycleOwner, observer)
    }

    fun getBookmark(articleId: String, observer: SingleObserver<List<BookmarkItem>>) {
        baseBookmarkDaoImpl.getBookmark(articleId, observer)
    }

    fun getBookmarkedArticles(bookmarksLoadObserver: BookmarksLoadObserver) {
        baseBookmarkDaoImpl.loadBookMarks(bookmarksLoadObserver)
    }

    fun unsubscribeBookmarkLiveData(lifecycleOwner : LifecycleOwner) {
        // Removes every observer registered under this owner, not only the one passed to
        // observeBookmarkUpdateLiveData.
        bookmarkActionLiveData.removeObservers(lifecycleOwner)
    }

}

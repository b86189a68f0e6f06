/*
 * Receives the one-shot result of a bookmark load, posts it to LiveData as a BookmarkAction, and
 * caches non-empty lists in the data store. The held Disposable doubles as a running flag:
 * onSubscribe sets it, and success, error or dispose() clears it, so callers can check isRunning()
 * before starting another load.
 */
package sg.com.selsadex.appbt.views.bookmarks

import androidx.lifecycle.MutableLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.views.bookmarks.model.BookmarkDataStore
import sg.com.selsadex.appbt.views.feed.models.FeedData

class BookmarksLoadObserver(
    bookmarkActionLiveData: MutableLiveData<BookmarkAction>,
    bookmarkDataStore: BookmarkDataStore
) :
    SingleObserver<List<FeedData>> {

    private val actionLiveData = bookmarkActionLiveData
    private var disposable: Disposable? = null
    private var dataStore: BookmarkDataStore = bookmarkDataStore

    fun isRunning(): Boolean {
        return disposable != null
    }

    fun dispose() {
        disposable?.dispose()
        disposable = null
    }

    override fun onSubscribe(disposable: Disposable) {
        this.disposable = disposable
    }

    override fun onError(error: Throwable) {
        // postValue lets the result be delivered from a background thread, since LiveData hands it
        // to observers on the main thread.
        actionLiveData.postValue(BookmarkAction.Error(error))

        dispose()
    }

    override fun onSuccess(bookmarkItems: List<FeedData>) {

        // An empty result posts EmptyBookmarks without touching the data store, so the store keeps
        // whatever it held before.
        if (bookmarkItems.isEmpty()) {
            actionLiveData.postValue(BookmarkAction.EmptyBookmarks)
        } else {
            actionLiveData.postValue(BookmarkAction.LoadBookmarks(bookmarkItems))

            dataStore.update(bookmarkItems)
        }

        dispose()
    }
}

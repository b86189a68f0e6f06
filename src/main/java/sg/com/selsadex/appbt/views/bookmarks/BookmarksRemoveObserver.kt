/*
 * Reports the outcome of a single bookmark removal to LiveData. Success posts RemoveBookmark with
 * the returned article id, and failure posts BookmarksError. The stored Disposable marks a request
 * as in flight until either callback or dispose() clears it, which is what isRunning() checks.
 */
package sg.com.selsadex.appbt.views.bookmarks

import androidx.lifecycle.MutableLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarksUpdateAction

class BookmarksRemoveObserver(bookMarkActionLiveData: MutableLiveData<BookmarksUpdateAction>) :
    SingleObserver<String> {

    private var disposable: Disposable? = null
    private val actionLiveData = bookMarkActionLiveData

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
        actionLiveData.postValue(BookmarksUpdateAction.BookmarksError(error))
        dispose()
    }

    override fun onSuccess(articleId: String) {
        actionLiveData.postValue(BookmarksUpdateAction.RemoveBookmark(articleId))
        dispose()
    }
}

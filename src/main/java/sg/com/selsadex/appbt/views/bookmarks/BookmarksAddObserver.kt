/*
 * Turns the RxJava Single result of adding a bookmark into a BookmarksUpdateAction posted to
 * LiveData. postValue allows the callbacks to run on any thread. The stored disposable marks a
 * request in flight, so isRunning is true from onSubscribe until success, error or dispose.
 */
package sg.com.selsadex.appbt.views.bookmarks

import androidx.lifecycle.MutableLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarksUpdateAction

class BookmarksAddObserver(private val bookMarkActionLiveData: MutableLiveData<BookmarksUpdateAction>) :
    SingleObserver<String> {

    private var disposable: Disposable? = null

    override fun onSuccess(articleId: String) {
        bookMarkActionLiveData.postValue(BookmarksUpdateAction.AddBookmark(articleId))
        // Disposing and nulling after the terminal event makes isRunning report false again.
        dispose()
    }

    override fun onSubscribe(disposable: Disposable) {
        this.disposable = disposable
    }

    override fun onError(error: Throwable) {
        bookMarkActionLiveData.postValue(BookmarksUpdateAction.BookmarksError(error))
        dispose()
    }

    fun dispose() {
        disposable?.dispose()
        disposable = null
    }

    fun isRunning(): Boolean {
        return disposable != null
    }
}

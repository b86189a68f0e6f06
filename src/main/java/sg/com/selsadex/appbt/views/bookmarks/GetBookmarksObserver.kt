/*
 * Publishes whether one article is bookmarked as a BookmarkData on a LiveData. A non-empty result
 * marks the button Checked, while an empty result or any error leaves it Enabled.
 */
package sg.com.selsadex.appbt.views.bookmarks

import androidx.lifecycle.MutableLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.model.BookmarkItem
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivityViewModel.BookmarkData
import sg.com.selsadex.appbt.views.details.ButtonActionStates

class GetBookmarksObserver(
    private val articleId: String,
    private val bookmarkStateLiveData: MutableLiveData<BookmarkData>,
) : SingleObserver<List<BookmarkItem>> {

    /**
     * Held from onSubscribe until a result arrives, so it is non-null exactly while a query is in
     * flight.
     */
    private var disposable: Disposable? = null

    fun dispose() {
        disposable?.dispose()
        disposable = null
    }

    override fun onError(e: Throwable) {
        // Setting value requires the main thread, so the Single must deliver its result there.
        bookmarkStateLiveData.value = BookmarkData(
            articleId,
            ButtonActionStates.Enabled()
        )
        dispose()
    }

    override fun onSuccess(list: List<BookmarkItem>) {
        bookmarkStateLiveData.value = BookmarkData(
            articleId,
            if (list.isNotEmpty()) ButtonActionStates.Checked() else ButtonActionStates.Enabled()
        )
        dispose()
    }

    fun isRunning(): Boolean = disposable != null

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }
}

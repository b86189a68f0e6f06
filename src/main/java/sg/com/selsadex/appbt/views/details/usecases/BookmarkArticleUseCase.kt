/*
 * Declares the bookmark operations an article detail screen uses: toggling by article id, checking
 * and fetching stored bookmarks, and subscribing to and detaching from bookmark updates per
 * lifecycle owner.
 */
package sg.com.selsadex.appbt.views.details.usecases

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import io.reactivex.SingleObserver
import sg.com.selsadex.appbt.model.BookmarkItem
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarksUpdateAction

interface BookmarkArticleUseCase : BaseArticleUseCase {

    fun bookmark(isBookmark: Boolean, articleId: String)
    fun hasBookmark(articleId: String): Boolean
    fun getBookmark(articleId: String, bookmarksObserver: SingleObserver<List<BookmarkItem>>)
    fun observeBookmarksUpdate(lifecycleOwner: LifecycleOwner, observer: Observer<BookmarksUpdateAction>)
    fun removeBookmarkObserver(lifecycleOwner: LifecycleOwner)
}

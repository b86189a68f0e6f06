package sg.com.selsadex.appbt.views.bookmarks.usecases

import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.utils.BOOKMARK_MAX_LIMIT
import sg.com.selsadex.appbt.utils.BOOKMARK_PAYWALL_LIMIT
import sg.com.selsadex.loginmodule.LoginManager

/**
 * The bookmark limits: a subscriber keeps up to BOOKMARK_MAX_LIMIT bookmarks, anyone else up to
 * BOOKMARK_PAYWALL_LIMIT; over the limit the list can't be edited. Reads the database, so call it off the main thread.
 */
class CanBookmarkUseCase(private val bookmarkDao: BookmarkDao, private val loginManager: LoginManager) {
    fun canRemoveBookmark(): Boolean =
        bookmarkDao.getBookmarksCount().blockingGet() <=
            if (loginManager.isSubscriber()) BOOKMARK_MAX_LIMIT else BOOKMARK_PAYWALL_LIMIT
}

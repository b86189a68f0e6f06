/*
 * Sealed result of loading bookmarks: a list of feed items, an empty marker, or a failure.
 */
package sg.com.selsadex.appbt.views.bookmarks

import sg.com.selsadex.appbt.views.feed.models.FeedData

sealed class BookmarkAction {
    class LoadBookmarks(val list: List<FeedData>) : BookmarkAction()
    object EmptyBookmarks : BookmarkAction()
    class Error(val error: Throwable) : BookmarkAction()
}

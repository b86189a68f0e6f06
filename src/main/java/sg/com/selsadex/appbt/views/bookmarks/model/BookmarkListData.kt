package sg.com.selsadex.appbt.views.bookmarks.model

import sg.com.selsadex.appbt.views.feed.models.FeedData

/** The bookmarked cards the bookmarks screen lists. */
data class BookmarkListData(val bookmarks: List<FeedData>) {
    val size: Int get() = bookmarks.size
}

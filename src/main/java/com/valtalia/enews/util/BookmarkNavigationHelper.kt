package com.valtalia.enews.util

import com.valtalia.bookmark.data.Bookmark
import com.valtalia.bookmark.data.BookmarkType
import com.valtalia.enews.reader.ReaderActivity
import unnamed.BookmarkNavigationListener

/** Opens a bookmark in the reader: the page it names, or the page of the article it names. */
object BookmarkNavigationHelper {
    @JvmStatic
    fun openBookmark(bookmark: Bookmark, reader: ReaderActivity, packageName: String, listener: BookmarkNavigationListener) {
        val issue = reader.issue
        val page = if (bookmark.type == BookmarkType.ARTICLE) {
            issue.articles.firstOrNull { it.articleKey == bookmark.refId }?.page
        } else {
            issue.pages.firstOrNull { it.pageId == bookmark.refId }
        }
        if (page == null) {
            listener.showBookmarkNotFound()
        } else {
            reader.scrollToPage(page.position)
        }
    }
}

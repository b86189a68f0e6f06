package com.valtalia.enews.util

import androidx.navigation.findNavController
import com.valtalia.bookmark.data.Bookmark
import com.valtalia.bookmark.data.BookmarkType
import com.valtalia.enews.reader.ReaderActivity
import unnamed.BookmarkNavigationListener
import unnamed.ResIds

/**
 * Opens a bookmark in the reader: the page it names, or the page of the article it names, becomes the issue's current
 * page and the reader goes to its page tab there (as the overview's tap does).
 */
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
            issue.selectPageObject(page)
            val navController = reader.findNavController(ResIds.reader_nav_host_fragment)
            navController.navigate(ResIds.navigation_pages, navController.currentBackStackEntry?.arguments)
        }
    }
}

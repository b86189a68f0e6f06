/*
 * Static helpers for the archive reader check for and fetch a publication's bookmarks, insert or
 * delete one in the background, and build a Bookmark from the current Issue's state.
 * createBookmark chooses the image path by type: the article image's file, an empty path when the
 * article has no image name, or the current page's thumbnail for other types. Writes are
 * fire-and-forget on a shared scope, so callers get no completion signal.
 */
package com.valtalia.enews.activities.archive

import android.graphics.Bitmap
import android.view.View
import com.valtalia.bookmark.data.BookmarkType
import com.valtalia.bookmark.repo.BookmarkRepository
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.valtalia.bookmark.data.Bookmark
import unnamed.Issue
import unnamed.captureBitmap

abstract class BookmarkHelper {

    companion object {

        /**
         * The SupervisorJob keeps one failed write from cancelling the shared job and its sibling
         * writes; nothing here cancels it.
         */
        private val job: CompletableJob = SupervisorJob()
        val scope = CoroutineScope(Dispatchers.Default + job)

        @JvmStatic
        fun hasBookmark(repository: BookmarkRepository, id: String): Boolean {

            // Returns true at the first result whose publicationName equals id, and false when the
            // list is empty or nothing matches.
            val bookmarks = repository.getBookmarksForPublication(id)
            for (m_item in bookmarks) {
                if (m_item.publicationName == id) {
                    return true
                }
            }
            return false
        }

        fun captureView(view: View) : Bitmap {
            return view.captureBitmap()
        }

        @JvmStatic
        fun saveBookmark(repository: BookmarkRepository, bookmark: Bookmark) {
            // Dispatchers.IO overrides the scope's Default dispatcher for this insert.
            scope.launch(Dispatchers.IO) {
                repository.insertBookmark(bookmark)
            }
        }

        @JvmStatic
        fun deleteBookmark(repository: BookmarkRepository, bookmark: Bookmark) {
            scope.launch(Dispatchers.IO) {
                repository.deleteBookmark(bookmark)
            }
        }

        @JvmStatic
        fun getBookmark(repository: BookmarkRepository, id: String) : Bookmark {
            // Takes the first result, so an empty result throws IndexOutOfBoundsException; at
            // least one bookmark must exist.
            return repository.getBookmarksForPublication(id)[0]
        }

        fun getBookmarkId(pubData: Issue) : String {
            return pubData.id
        }

        @JvmStatic
        fun createBookmark(view: View, pubData: Issue, pubId: String, bookmarkType: BookmarkType): Bookmark {
            // All three branches pass the same thirteen positional arguments except the last one,
            // the image path.
            if (bookmarkType == BookmarkType.ARTICLE) {
                if (pubData.currentArticle.imageName != null) {
                    var filename= pubData.getOpsFile(pubData.currentArticle.imageName!!)
                    // A missing section name becomes an empty string, and the timestamp is the
                    // current epoch time in milliseconds.
                    return Bookmark (
                        bookmarkType,
                        pubData.productName,
                        pubId,
                        pubData.currentArticle.title(),
                        pubData.currentPage.sectionName ?: "",
                        System.currentTimeMillis(),
                        pubData.currentPage.pageNumber.toString(),
                        "",
                        pubData.issueDateDate,
                        pubData.issueName,
                        pubData.sourceUrl,
                        getBookmarkId(pubData),
                        filename.path
                    )
                } else {
                    captureView(view)
                // When the article has no image name, the bookmark carries an empty image path.
                return Bookmark (
                        bookmarkType,
                        pubData.productName,
                        pubId,
                        pubData.currentArticle.title(),
                        pubData.currentPage.sectionName ?: "",
                        System.currentTimeMillis(),
                        pubData.currentPage.pageNumber.toString(),
                        "",
                        pubData.issueDateDate,
                    pubData.issueName,
                    pubData.sourceUrl,
                    getBookmarkId(pubData),
                    ""
                    )
                }
            } else {
                // Non-article types require the page's thumbnailRef; !! throws if it is null.
                var filename= pubData.getOpsFile(pubData.currentPage.thumbnailRef!!)
                return Bookmark (
                    bookmarkType,
                    pubData.productName,
                    pubId,
                    pubData.currentArticle.title(),
                    pubData.currentPage.sectionName ?: "",
                    System.currentTimeMillis(),
                    pubData.currentPage.pageNumber.toString(),
                    "",
                    pubData.issueDateDate,
                    pubData.issueName,
                    pubData.sourceUrl,
                    getBookmarkId(pubData),
                    filename.path
                )
            }
        }
    }
}

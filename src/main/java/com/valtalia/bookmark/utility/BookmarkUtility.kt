/*
 * Builds a bookmark's row label and decodes its image file off the main thread for the bookmark
 * list rows.
 */
package com.valtalia.bookmark.utility

import android.content.Context
import android.graphics.Bitmap
import com.valtalia.bookmark.R
import com.valtalia.bookmark.data.Bookmark
import com.valtalia.bookmark.data.BookmarkType
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BookmarkUtility {

    companion object {

        /**
         * Runs on the IO dispatcher, so callers on the main thread only suspend while the file is
         * decoded.
         */
        suspend fun getImageBitmapFromFile(path:String): Bitmap? = withContext(Dispatchers.IO){
            BitmapFactoryInstrumentation.decodeFile(path)
        }
        fun getBookmarkLabel(bookmark: Bookmark?, context:Context): String {
            if (bookmark == null) return ""

            // A null bookmark, or a type other than page or article, gets an empty label.
            return when (bookmark.type()){
                // Page number 12 yields the page string, a space, then "12".
                BookmarkType.PAGE -> context.getString(R.string.text_page) + " " + bookmark.pageNumber()
                BookmarkType.ARTICLE -> bookmark.articleTitle() ?: ""
                else -> ""
            }
        }
    }
}

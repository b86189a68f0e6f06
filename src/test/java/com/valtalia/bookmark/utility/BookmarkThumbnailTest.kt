package com.valtalia.bookmark.utility

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import unnamed.Issue

/**
 * A bookmark row's thumbnail under native graphics (as the start runs): BitmapFactory reads the file's descriptor,
 * which the JVM opens to it (surefire's argLine); a page's PDF is no image, so there is none. The page's Thumbnail
 * (a page bookmark's thumbnail and the page panel's) is one.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookmarkThumbnailTest {
    @Test
    fun aPagesThumbnailDecodesToAnImageAndItsPdfToNone() {
        val ops = File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06/OPS")
        val page = Issue("bt-2024-05-06", "http://localhost/reader/bt-2024-05-06", File(ops, "cciobjects.json")).pages[0]

        assertNull(runBlocking { BookmarkUtility.getImageBitmapFromFile(File(ops, "pages/A1.pdf").absolutePath) })
        assertNotNull(runBlocking { BookmarkUtility.getImageBitmapFromFile(File(ops, page.thumbnailRef).absolutePath) })
    }
}

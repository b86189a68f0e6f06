package com.valtalia.bookmark.utility

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A bookmark row's thumbnail under native graphics (as the start runs): BitmapFactory reads the file's descriptor,
 * which the JVM opens to it (surefire's argLine); a page's PDF is no image, so there is none.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookmarkThumbnailTest {
    @Test
    fun aPageBookmarksPdfThumbnailDecodesToNoImage() {
        val page = File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06/OPS/pages/A1.pdf")

        assertNull(runBlocking { BookmarkUtility.getImageBitmapFromFile(page.absolutePath) })
    }
}

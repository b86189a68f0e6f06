/*
 * Checks NewArticleFontSizeHandler, whose shared INSTANCE is bound to an issue with initForIssue
 * and keeps that issue's text size as a -webkit-text-size-adjust percentage in OPS/fontsizes.css,
 * mapped to and from a size index. parseFontSize reads the percentage from CSS text and falls back
 * to 100 when none can be read.
 */
package com.valtalia.enews.activities.narticleview

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.FileStore

@RunWith(RobolectricTestRunner::class)
class NewArticleFontSizeHandlerTest {

    @Test
    fun parseFontSizeReadsTheCssPercentageAndFallsBackTo100() {
        assertEquals(115, NewArticleFontSizeHandler.parseFontSize("html {\n    -webkit-text-size-adjust:115%;\n}"))
        assertEquals(100, NewArticleFontSizeHandler.parseFontSize("font-size: 18px"))
        // A percentage too large for an Int is expected to fall back to 100, as a missing one
        // does.
        assertEquals(100, NewArticleFontSizeHandler.parseFontSize("html { -webkit-text-size-adjust:99999999999%; }"))
    }

    @Test
    fun fontSizeIndexRoundTripsThroughTheIssueCss() {
        val handler = NewArticleFontSizeHandler.INSTANCE
        // The returned directory is unused; the call is made for its effect on the FileStore
        // before the handler is bound to the issue.
        FileStore.getInstance().getDir("bt-2024-05-06/OPS")
        handler.initForIssue("bt-2024-05-06")
        // The first read for this issue gives index 2.
        assertEquals(2, handler.readFontSizeIndex())

        // Index 3 is expected to write 115% into the CSS, so the index and the stored percentage
        // move together.
        handler.setFontSizeIndex(3)
        val css = FileStore.getInstance().getFile("bt-2024-05-06/OPS/fontsizes.css").readText()
        assertTrue(css.contains("-webkit-text-size-adjust:115%;"))
        assertEquals(115, handler.readCurrentFontSize())
        assertEquals(3, handler.readFontSizeIndex())

        // A size already chosen survives opening the issue again; out-of-range sizes are clamped.
        handler.initForIssue("bt-2024-05-06")
        assertEquals(3, handler.readFontSizeIndex())
        // 500% is clamped to 200%, and that stored 200% is expected to read back as index 2.
        handler.applyFontSize(500)
        assertEquals(200, handler.readCurrentFontSize())
        assertEquals(2, handler.readFontSizeIndex())
    }
}

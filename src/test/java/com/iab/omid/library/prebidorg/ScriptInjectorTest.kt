/*
 * Checks where ScriptInjector puts a script tag: after the first real head tag, in front of
 * everything when the HTML has no tag, and nowhere for empty HTML, which throws
 * IllegalArgumentException.
 */
package com.iab.omid.library.prebidorg

import org.junit.Assert.assertEquals
import org.junit.Test

class ScriptInjectorTest {

    @Test
    fun scriptGoesIntoHeadAndSkipsCommentedTags() {
        // The commented-out <head> comes first, so a plain text search would insert inside the
        // comment; the expected output places the script after the real <head>.
        val html = "<!-- <head> --><html><head><title>t</title></head><body></body></html>"

        assertEquals(
            "<!-- <head> --><html><head><script type=\"text/javascript\">a()</script><title>t</title></head><body></body></html>",
            ScriptInjector.injectScriptContentIntoHtml("a()", html)
        )
    }

    @Test
    fun htmlWithoutAnyTagGetsScriptInFront() {
        assertEquals(
            "<script type=\"text/javascript\">a()</script>plain text",
            ScriptInjector.injectScriptContentIntoHtml("a()", "plain text")
        )
    }

    @Test(expected = IllegalArgumentException::class)
    fun emptyHtmlIsRejected() {
        ScriptInjector.injectScriptContentIntoHtml("a()", "")
    }
}

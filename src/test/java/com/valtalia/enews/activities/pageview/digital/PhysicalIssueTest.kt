/*
 * Exercises PhysicalIssue over an Issue parsed straight from the stub cciobjects.json, with no
 * IssueManager or activity involved. Turning or selecting a page moves the issue's current page,
 * and a hidden page is kept as pendingArticle instead. A JSON copy edited in the test shows the
 * issue reading the interstitial flag and frequency attributes.
 */
package com.valtalia.enews.activities.pageview.digital

import com.valtalia.enews.external.ExternalLibServiceHandler
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ExternalLibService
import unnamed.Issue

@RunWith(RobolectricTestRunner::class)
class PhysicalIssueTest {
    private lateinit var issue: Issue
    private lateinit var physical: PhysicalIssue

    @Before
    fun setUp() {
        ExternalLibServiceHandler.registerService(object : ExternalLibService {})
        val json = File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06/OPS/cciobjects.json")
        // This constructor parses the given local file, which lets tests pass in edited copies of
        // the JSON.
        issue = Issue("bt-2024-05-06", "http://localhost/bt-2024-05-06/OPS/cciobjects.json", json)
        physical = PhysicalIssue(issue, 0, false)
    }

    @Test
    fun turningAndSelectingPagesMovesTheCurrentPage() {
        // Two pages, one per span, so turning forward from span 0 lands on span 1, page 0.
        assertEquals(2, physical.getTotalPages(false))

        val turn = physical.turnPage(1, 0, PhysicalIssue.Axis.horizontal, false)
        assertEquals(1, turn.position.spanIndex)
        assertEquals(0, turn.position.pageIndex)
        // The turn reports advanced as false even though it moves the issue to page-A2.
        assertFalse(turn.advanced)
        assertEquals("page-A2", issue.currentPage.pageId)

        physical.selectPage(0, 0, false)
        assertEquals("page-A1", issue.currentPage.pageId)
    }

    @Test
    fun hiddenPageThatNeedsUnlockIsHeldPendingNotSelected() {
        val locked = issue.pages[1]
        // A hidden page needs unlocking, so selecting it is expected to yield no position.
        locked.hidden = true

        val result = physical.selectPage(1, 0, false)

        assertNull(result.position)
        // The same Page object, not an equal one, is held pending, and page-A1 stays current.
        assertSame(locked, physical.pendingArticle)
        assertEquals("page-A1", issue.currentPage.pageId)
    }

    @Test
    fun interstitialPagesAndTheirFrequencyAreRead() {
        val json = JSONObject(File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06/OPS/cciobjects.json").readText())
        // Attribute values are strings in the JSON; "2" is expected to read back as the Int 2.
        json.getJSONObject("attributes").put("InterstitialsFrequency", "2")
        // children index 1 is the second page, which is flagged as interstitial.
        json.getJSONArray("children").getJSONObject(1).getJSONObject("attributes").put("IsInterstitial", "1")
        // deleteOnExit removes the temp file when the JVM ends, not when the test does.
        val file = File.createTempFile("cciobjects", ".json").apply { writeText(json.toString()); deleteOnExit() }

        val withInterstitial = Issue("bt-2024-05-06", "http://localhost/bt-2024-05-06/OPS/cciobjects.json", file)

        assertTrue(withInterstitial.isInterstitialPage(withInterstitial.pages[1]))
        assertEquals(2, withInterstitial.getInterstitialFrequency())
    }
}

/*
 * Hosts PagesFragment_ for a fixture issue in a plain FragmentActivity and checks that its
 * ViewPager of SpanFragment pages stays in step with the issue's current page and article and with
 * PhysicalIssue's pending page. setUp resets IssueManager, registers an ExternalLibService with no
 * overrides, stores the fixture issue and commits the fragment. It then idles the main looper so
 * the pages exist before each test. Swipes move the current page, except onto a hidden page, which
 * is held pending. One test swaps in an issue laid out in spreads to check showPage, and another
 * taps article links on the page's ReaderView.
 */
package com.valtalia.enews.reader

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import com.artifex.mupdf.fitz.Link
import com.artifex.mupdf.fitz.Rect
import com.artifex.mupdf.viewer.HitLinkInfo
import com.artifex.mupdf.viewer.ReaderView
import com.valtalia.enews.activities.pageview.digital.span.SpanFragment
import com.valtalia.enews.external.ExternalLibServiceHandler
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ExternalLibService
import unnamed.Issue
import unnamed.IssueManager
import unnamed.storeFixtureIssue

@RunWith(RobolectricTestRunner::class)
class PagesPagerTest {
    private lateinit var issue: Issue
    private lateinit var fragment: PagesFragment_

    @Before
    fun setUp() {
        IssueManager.resetInstance()
        ExternalLibServiceHandler.registerService(object : ExternalLibService {})
        issue = storeFixtureIssue()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val args = Bundle().apply { putString("issueId", issue.basePath) }
        fragment = PagesFragment_().apply { arguments = args }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Idling after commitNow lets the pager create its page fragments.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        IssueManager.resetInstance()
    }

    @Test
    fun swipingToTheNextSpreadMakesItsPageTheCurrentOne() {
        val pager = fragment.pager!!
        // The fixture has two pages, one spread each.
        assertEquals(2, pager.adapter!!.count)
        assertTrue(fragment.childFragmentManager.fragments.any { it is SpanFragment })

        pager.currentItem = 1
        // Idle so the page change reaches the issue before its current page is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("page-A2", issue.currentPage.pageId)
    }

    @Test
    fun aLockedPageIsHeldPendingWhenSwipedTo() {
        val locked = issue.pages[1]
        // A hidden page counts as locked, so swiping to it is expected not to make it current.
        locked.hidden = true

        fragment.pager!!.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()

        // The same Page object is held pending, and page-A1 stays current.
        assertSame(locked, fragment.physicalIssue()!!.pendingArticle)
        assertEquals("page-A1", issue.currentPage.pageId)
    }

    @Test
    fun showingAPageMovesThePagerToTheSpreadThatHoldsIt() {
        // A digital issue laid out in two-page spreads: A1 and A2 side by side, then A3 alone.
        val json = JSONObject(File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06/OPS/cciobjects.json").readText())
        // The third page copies the second with a new id; the round trip through toString makes it
        // a separate JSON object.
        val pages = json.getJSONArray("children")
        pages.put(JSONObject(pages.getJSONObject(1).toString()).put("id", "page-A3"))
        // Both first pages get the same Span value; page-A3 was copied before this loop ran, so it
        // does not carry the value.
        for (i in 0..1) pages.getJSONObject(i).getJSONObject("attributes").put("Span", "A1-A2")
        val file = File.createTempFile("cciobjects", ".json").apply { writeText(json.toString()); deleteOnExit() }
        (IssueManager.getInstance() as IssueManager).issues[issue.basePath] = Issue(issue.basePath, issue.sourceUrl, file)
        val spreads = PagesFragment_().apply { arguments = fragment.arguments }
        // replace drops the fragment from setUp and commits the new one synchronously.
        fragment.parentFragmentManager.beginTransaction().replace(android.R.id.content, spreads).commitNow()
        val pager = spreads.pager!!
        // Start on item 1, the spread holding page-A3, so that showPage has to move the pager
        // back.
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()

        // Page index 1 is page-A2, which sits in spread 0, so the pager is expected to go to item
        // 0.
        spreads.showPage(1)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, pager.currentItem)
    }

    /**
     * Depth-first search for the first ReaderView in the view tree; returns null when there is
     * none.
     */
    private fun findReaderView(view: View): ReaderView? = when (view) {
        is ReaderView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findReaderView(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun anArticleLinkOnThePageOpensTheArticleUnlessItIsLocked() {
        val page = fragment.childFragmentManager.fragments.filterIsInstance<SpanFragment>().first()
        val pdfView = findReaderView(page.requireView())!!
        // The callback URI names article-1; the link is clicked directly, so its empty rectangle
        // is never used to find it.
        val link = HitLinkInfo(Link(Rect(), "cci-callback://articletouched.cci?articleId=article-1"))

        // article-2 is made current before each tap, so a move to article-1 shows.
        issue.selectArticleById("article-2")
        pdfView.onLinkClicked(link)
        assertEquals("article-1", issue.currentArticle.id)

        issue.selectArticleById("article-2")
        // Hiding page 0 locks article-1, so the same tap now leaves article-2 current.
        issue.pages[0].hidden = true
        pdfView.onLinkClicked(link)
        assertEquals("article-2", issue.currentArticle.id)
    }
}

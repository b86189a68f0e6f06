/*
 * Starts PortraitPageViewActivity_ for an issue from storeFixtureIssue, passing the issue's
 * basePath as "issueId", and checks its pager, its section tabs and the issue's current page
 * together. Paging and tab selection feed back into the issue. Every change is therefore followed
 * by idling the main looper before the issue or the tabs are read. IssueManager is reset before
 * and after each test.
 */
package com.valtalia.enews.activities.pageview.digital

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valtalia.enews.activities.pageview.digital.span.SpanFragment
import com.valtalia.enews.external.ExternalLibServiceHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The older digital page screens (PortraitPageViewActivity_ and its twins): an issue's pages by its "issueId". */
@RunWith(RobolectricTestRunner::class)
class PageViewActivityTest {
    private lateinit var issue: Issue

    @Before
    fun setUp() {
        IssueManager.resetInstance()
        ExternalLibServiceHandler.registerService(object : ExternalLibService {})
        // The fixture issue holds two pages, page-A1 and page-A2, each on its own pager item.
        issue = storeFixtureIssue()
    }

    @After
    fun tearDown() = IssueManager.resetInstance()

    private fun start(issueId: String) = Robolectric.buildActivity(
        PortraitPageViewActivity_::class.java,
        Intent(ApplicationProvider.getApplicationContext(), PortraitPageViewActivity_::class.java).putExtra("issueId", issueId)
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun anIssueInTheIssueManagerShowsItsPagesAndTurnsThemOnSwipe() {
        val activity = start(issue.basePath)

        assertFalse(activity.isFinishing)
        assertEquals(2, activity.viewPager.adapter!!.count)
        // At least one SpanFragment must be attached once setup has run.
        assertTrue(activity.supportFragmentManager.fragments.any { it is SpanFragment })

        activity.viewPager.currentItem = 1
        // Idling lets the page change reach the issue before its current page is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("page-A2", issue.currentPage.pageId)
    }

    @Test
    fun anUnknownIssueClosesTheScreen() {
        assertTrue(start("no-such-issue").isFinishing)
    }

    @Test
    fun aSectionTabMovesToItsFirstPageAndASwipeSelectsThePageSection() {
        // Sections are rebuilt from the pages' pageGroup values. Clearing the old entries and
        // moving page 1 into Sport gives two tabs, the first section starting at page 0 and Sport
        // at page 1.
        issue.sectionEntries.clear()
        issue.pages[1].pageGroup = "Sport"
        issue.groupSectionEntries()
        val activity = start(issue.basePath)
        val tabs = activity.sectionTabLayout

        assertEquals(2, tabs.tabCount)
        // Selecting tab 1 jumps to the first page of its section, pager item 1.
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.viewPager.currentItem)

        // The other direction: swiping back to page 0 selects tab 0 and makes page-A1 current.
        activity.viewPager.currentItem = 0
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals("page-A1", issue.currentPage.pageId)
    }
}

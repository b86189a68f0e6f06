/*
 * Tests the issue overview screen. An issue registered in the IssueManager singleton is opened by
 * passing its base path as the "issueId" extra. The adapter then lists a section row followed by
 * that section's pages, and the tab layout has one tab per section. Tapping a page makes it the
 * issue's current page and finishes the activity. An id with no registered issue finishes the
 * activity during setup. The singleton is reset before and after each test so that issues never
 * carry over between tests.
 */
package com.valtalia.enews.reader.issue_overview

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.com.selsadex.platform.android.epaper.crop.ShadowClosingParcelFileDescriptor
import sg.com.selsadex.platform.android.epaper.crop.ShadowPage
import sg.com.selsadex.platform.android.epaper.crop.ShadowPageRenderer
import unnamed.Issue
import unnamed.IssueManager

/** The page thumbnails render through the platform's PDF renderer's fake (its native engine does not run here). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPageRenderer::class, ShadowPage::class, ShadowClosingParcelFileDescriptor::class])
class IssueOverviewActivityTest {
    /**
     * The path is relative, so it resolves against the working directory the tests run in.
     */
    private val fixture = File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06/OPS/cciobjects.json")

    @Before
    fun setUp() {
        // A fresh singleton here means that an unknown id really finds nothing.
        IssueManager.resetInstance()
    }

    @After
    fun tearDown() {
        IssueManager.resetInstance()
    }

    /**
     * setup() takes the activity through create, start and resume, so the adapter and the tabs are
     * already filled when it returns.
     */
    private fun start(issueId: String) = Robolectric.buildActivity(
        IssueOverviewActivity_::class.java,
        Intent(ApplicationProvider.getApplicationContext(), IssueOverviewActivity_::class.java).putExtra("issueId", issueId)
    ).setup().get()

    @Test
    fun listsThePagesBySectionAndATappedPageBecomesTheCurrentOne() {
        val issue = Issue("bt-2024-05-06", "http://localhost/reader/bt-2024-05-06", fixture)
        (IssueManager.getInstance() as IssueManager).issues[issue.basePath] = issue

        val activity = start(issue.basePath)
        val adapter = activity.thumbnailRecyclerView.adapter as IssueOverviewItemAdapter

        // The fixture has one section, "News", holding pages A1 and A2, so position 0 is the
        // section row and A2 is at position 2.
        assertEquals(listOf("News", "A1", "A2"), adapter.items.map { it.title })
        assertEquals(IssueOverviewItemAdapter.ItemType.SECTION, adapter.getEntry(0).type)
        assertEquals(1, activity.sectionTabLayout.tabCount)

        // Page index 1 is the second page, A2, which sits after the section row.
        val position = adapter.findPositionByPage(1)
        activity.onItemClick(adapter.getEntry(position), position)

        assertEquals("page-A2", issue.currentPage.pageId)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anIssueThatIsNotLoadedClosesTheOverview() {
        // Nothing was registered after the reset, so the lookup fails and the activity closes
        // itself.
        assertTrue(start("no-such-issue").isFinishing)
    }
}

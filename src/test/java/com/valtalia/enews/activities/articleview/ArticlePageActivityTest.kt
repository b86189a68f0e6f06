/*
 * Launches ArticlePageActivity_ under Robolectric with an "issueId" extra and checks its ViewPager
 * against an issue copied from the stub reader data into the FileStore and registered directly in
 * the IssueManager singleton. The stub issue holds two articles, so the pager is expected to show
 * two pages, open at the article selected before launch and write page moves back into the issue.
 * An id the manager does not hold makes the activity finish.
 */
package com.valtalia.enews.activities.articleview

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.FileStore
import unnamed.Ids
import unnamed.Issue
import unnamed.IssueManager
import java.io.File

/** The older phone article screen: the issue's articles, one page each, from the issue's current article. */
@RunWith(RobolectricTestRunner::class)
class ArticlePageActivityTest {

    /**
     * The singleton is reset after every test so an issue registered here cannot leak into a later
     * test.
     */
    @After
    fun tearDown() = IssueManager.resetInstance()

    private fun registerIssue(): Issue {
        // Overwrite is true, so a rerun replaces files left by an earlier copy.
        File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06").copyRecursively(FileStore.getInstance().getFile("bt-test"), true)
        val issue = Issue("bt-test", "http://localhost/bt-2024-05-06/OPS/cciobjects.json")
        (IssueManager.getInstance() as IssueManager).issues["bt-test"] = issue
        return issue
    }

    private fun start(issueId: String) = Robolectric.buildActivity(ArticlePageActivity_::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ArticlePageActivity_::class.java).putExtra("issueId", issueId)).setup().get()

    @Test
    fun articlePagesOpenAtTheCurrentArticleAndStepWithTheButtons() {
        val issue = registerIssue()
        // Selecting article index 1 before launch is what makes the pager open at item 1.
        issue.selectArticle(issue.articles[1])

        val activity = start("bt-test")
        // Runs work posted during setup so the pager is filled before it is read.
        ShadowLooper.idleMainLooper()

        val pager = activity.findViewById<ViewPager>(Ids.pager)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        activity.findViewById<android.view.View>(Ids.buttonPreviousPage).performClick()
        assertEquals(0, pager.currentItem)
        // The previous-page button moves the issue's current article too, not only the pager.
        assertEquals("article-1", issue.currentArticle.id)
    }

    @Test
    fun anIssueThatIssueManagerDoesNotHoldClosesTheScreen() {
        assertTrue(start("no-such-issue").isFinishing)
    }
}

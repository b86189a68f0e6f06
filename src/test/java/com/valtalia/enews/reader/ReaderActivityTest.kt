package com.valtalia.enews.reader

import android.content.Intent
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.Issue
import unnamed.IssueManager
import unnamed.ResIds

@RunWith(RobolectricTestRunner::class)
class ReaderActivityTest {
    private val fixture = File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06/OPS/cciobjects.json")

    @Before
    fun setUp() {
        IssueManager.resetInstance()
    }

    @After
    fun tearDown() {
        IssueManager.resetInstance()
    }

    private fun start(issueId: String, mode: String? = null) = Robolectric.buildActivity(
        ReaderActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ReaderActivity::class.java)
            .putExtra(ReaderActivity.ISSUE_ID_KEY, issueId)
            .putExtra(ReaderActivity.PARENT_ACTIVITY_KEY, "test")
            .apply { if (mode != null) putExtra(ReaderActivity.READER_VIEW_MODE_KEY, mode) }
    ).setup().get()

    @Test
    fun anIssueInTheIssueManagerOpensAtTheArticleListWhenAskedFor() {
        val issue = Issue("bt-2024-05-06", "http://localhost/reader/bt-2024-05-06", fixture)
        (IssueManager.getInstance() as IssueManager).issues[issue.basePath] = issue

        val reader = start(issue.basePath, "ARTICLE")

        assertFalse(reader.isFinishing)
        val navController = reader.findNavController(ResIds.reader_nav_host_fragment)
        assertEquals(ResIds.navigation_articles, navController.currentDestination!!.id)
        assertEquals(issue.basePath, navController.currentBackStackEntry!!.arguments!!.getString(ReaderActivity.ISSUE_ID_KEY))
    }

    @Test
    fun anUnknownIssueClosesTheReader() {
        assertTrue(start("no-such-issue").isFinishing)
    }

    @Test
    fun aStartWithoutAnIssueIdClosesTheReader() {
        val reader = Robolectric.buildActivity(
            ReaderActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ReaderActivity::class.java)
                .putExtra(ReaderActivity.PARENT_ACTIVITY_KEY, "test")
        ).setup().get()

        assertTrue(reader.isFinishing)
    }
}

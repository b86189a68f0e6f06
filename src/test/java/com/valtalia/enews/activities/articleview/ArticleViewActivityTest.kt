/*
 * Launches ArticleViewActivity_ for the stub issue "bt-test", registered straight into the
 * IssueManager singleton, and checks how its article list fragment, its ViewPager and its menu
 * items work together. The list is expandable, with one group of two articles. Tapping a child
 * moves the pager and the issue's current article together. One menu item hides and shows the list
 * fragment, and another finishes the activity.
 */
package com.valtalia.enews.activities.articleview

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.FileStore
import unnamed.Ids
import unnamed.Issue
import unnamed.IssueManager
import java.io.File

/** The older tablet article screen: the issue's article list beside its pages; a tapped article shows. */
@RunWith(RobolectricTestRunner::class)
class ArticleViewActivityTest {

    @After
    fun tearDown() = IssueManager.resetInstance()

    private fun start(): ArticleViewActivity_ {
        // Overwrite is true, so files left by an earlier test are replaced.
        File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06").copyRecursively(FileStore.getInstance().getFile("bt-test"), true)
        (IssueManager.getInstance() as IssueManager).issues["bt-test"] = Issue("bt-test", "http://localhost/bt-2024-05-06/OPS/cciobjects.json")
        val intent = Intent(ApplicationProvider.getApplicationContext(), ArticleViewActivity_::class.java).putExtra("issueId", "bt-test")
        // Idling the main looper runs the work posted during setup, so the list and pager are
        // filled before the caller reads them.
        return Robolectric.buildActivity(ArticleViewActivity_::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun aTappedArticleOfTheListShowsInThePages() {
        val activity = start()
        val list = activity.articleListFragment.articleList
        val pager = activity.findViewById<ViewPager>(Ids.pager)
        // The stub issue gives one section group holding two articles.
        assertEquals(1, list.expandableListAdapter.groupCount)
        assertEquals(2, list.expandableListAdapter.getChildrenCount(0))
        assertEquals(0, pager.currentItem)

        // In an ExpandableListView the flat position counts the group header as 0, so position 2
        // is the second child; it is expected to map to pager item 1 and article-2.
        list.performItemClick(null, 2, 0)

        assertEquals(1, pager.currentItem)
        assertEquals("article-2", IssueManager.getInstance().get("bt-test").currentArticle.id)
    }

    @Test
    fun theListToggleHidesAndShowsTheListAndThePageViewItemClosesTheScreen() {
        val activity = start()
        // The list fragment is looked up through the deprecated platform FragmentManager, hence
        // the suppression.
        @Suppress("DEPRECATION")
        val list = activity.fragmentManager.findFragmentById(Ids.articleListFragment)

        shadowOf(activity).clickMenuItem(Ids.navigationListToggle)
        // Idling lets the hide or show transaction commit before isHidden is read.
        ShadowLooper.idleMainLooper()
        assertTrue(list.isHidden)
        shadowOf(activity).clickMenuItem(Ids.navigationListToggle)
        ShadowLooper.idleMainLooper()
        assertFalse(list.isHidden)

        // The looper is not idled here, so the item is expected to finish the activity within the
        // click itself.
        shadowOf(activity).clickMenuItem(Ids.showPageView)
        assertTrue(activity.isFinishing)
    }
}

/*
 * Hosts ArticlesFragment_ in a plain AppCompatActivity for the stub issue registered in the
 * IssueManager singleton, and checks its section tabs, its per-section list pages and a tapped
 * article. The stub issue has one section, News, with two articles. Tapping the second row is
 * expected to set both CCIArticleManager.currentArticle and the issue's current article to
 * article-2.
 */
package com.valtalia.enews.reader

import android.os.Bundle
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.valtalia.enews.manager.CCIArticleManager
import org.junit.After
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class ArticlesFragmentTest {

    @After
    fun tearDown() = IssueManager.resetInstance()

    @Test
    fun articleTabListsTheIssueSectionsAndSelectsTheTappedArticle() {
        // Overwrite is true, so a rerun replaces any earlier copy.
        File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06").copyRecursively(FileStore.getInstance().getFile("bt-test"), true)
        val issue = Issue("bt-test", "http://localhost/bt-2024-05-06/OPS/cciobjects.json")
        (IssueManager.getInstance() as IssueManager).issues["bt-test"] = issue

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ArticlesFragment_().apply { arguments = Bundle().apply { putString("issueId", "bt-test") } }
        // commitNow attaches the fragment and builds its view before the looper is idled.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()

        val pager = fragment.requireView().findViewById<ViewPager>(Ids.articleListPagerView)
        val tabs = fragment.requireView().findViewById<SectionTabLayout>(Ids.articleListSectionTab)
        assertEquals(1, pager.adapter!!.count)
        assertEquals("News", tabs.getTabAt(0)!!.text)
        // One pager page per section, so the single child is the News list.
        val list = pager.getChildAt(0) as ListView
        // The list is measured and laid out by hand at 480 by 800 before its rows are used.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        assertEquals(2, list.adapter.count)

        // getView builds the row at position 1 to pass as the clicked view; position and id are
        // both 1.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)

        assertEquals("article-2", CCIArticleManager.currentArticle)
        assertEquals("article-2", issue.currentArticle.id)
    }
}

/*
 * Launches NewArticlePageActivity_ for the stub issue, copied into the FileStore and registered
 * directly in the IssueManager singleton, with article index 1 selected beforehand. The pager is
 * read after idling the main looper, then moved to check that paging writes back into the issue's
 * current article. Finally the top bar redraws its view-mode buttons so their tints can be
 * compared with the app's colour resources.
 */
package com.valtalia.enews.activities.narticleview

import android.content.Intent
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.appbt.R
import unnamed.FileStore
import unnamed.Ids
import unnamed.Issue
import unnamed.IssueManager
import java.io.File

/** The reader's article screen: the issue's articles, one page each, opening at the issue's current article. */
@RunWith(RobolectricTestRunner::class)
class NewArticlePageActivityTest {

    /**
     * Resetting the singleton keeps the issue registered here out of later tests.
     */
    @After
    fun tearDown() = IssueManager.resetInstance()

    @Test
    fun articleScreenPagesThroughTheIssueArticlesFromTheCurrentOne() {
        // Overwrite is true, so a rerun replaces any earlier copy.
        File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06").copyRecursively(FileStore.getInstance().getFile("bt-test"), true)
        val issue = Issue("bt-test", "http://localhost/bt-2024-05-06/OPS/cciobjects.json")
        (IssueManager.getInstance() as IssueManager).issues["bt-test"] = issue
        // This selection decides the pager's first item, 1 here.
        issue.selectArticle(issue.articles[1])

        val intent = Intent(ApplicationProvider.getApplicationContext(), NewArticlePageActivity_::class.java).putExtra("issueId", "bt-test")
        val activity = Robolectric.buildActivity(NewArticlePageActivity_::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val pager = activity.findViewById<ViewPager>(Ids.pager)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        // With smoothScroll false, ViewPager reports the new page at once, so the issue's article
        // can be read without idling the looper.
        pager.setCurrentItem(0, false)
        assertEquals("article-1", issue.currentArticle.id)
        // The top bar's view-mode buttons take the article view's two selector colours.
        val bar = activity.findViewById<ArticleTopBarView>(Ids.articleTopBar).apply { updateViewModeButtons(true) }
        // The !! throws if a button has no tint list; defaultColor is the tint for the default
        // state.
        fun tint(id: Int) = bar.findViewById<ImageView>(id).imageTintList!!.defaultColor
        // Passing true is expected to give the text-view button the enabled colour and the cutout
        // button the disabled one; comparing pairs checks both in one assert.
        assertEquals(activity.getColor(R.color.article_view_selector_enabled_color) to activity.getColor(R.color.article_view_selector_disabled_color),
            tint(Ids.img_article_text_view_btn) to tint(Ids.img_article_cutout_view_btn))
    }
}

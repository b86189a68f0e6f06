/*
 * Runs DynamicContainerFragment inside MainContainerActivity against an StApiServer serving files
 * under stubs/servers/data/st, with the API base URL pointed at it and STAppSession cleared. The
 * test feeds two pages of articles straight into onArticleSuccess and then reads the grid's span
 * size for each adapter position. Articles are grouped by metaData.queueGroupName, and each group
 * starts with its own header row. The check is that appending a second page continues the first
 * page's group under the same header and leaves the first page's span sizes where they were.
 */
package com.selsadex.straitstimes.views.fragments

import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selsadex.cachingmodule.model.Article
import com.selsadex.cachingmodule.model.ArticleMetadata
import com.selsadex.cachingmodule.model.Section
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.stcoresdk.singleton.STVolleySingleton
import com.selsadex.straitstimes.R
import com.selsadex.straitstimes.views.activities.MainContainerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.StApiServer
import java.nio.file.Paths
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DynamicContainerFragmentTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val server = StApiServer(Paths.get("stubs/servers/data/st"))

    @Before
    fun setUp() {
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, server.start())
        STAppSession.init(app)
        STAppSession.getInstance(app).clearAll()
    }

    @After
    fun tearDown() {
        System.clearProperty(STVolleySingleton.API_URL_PROPERTY)
        server.stop()
    }

    /**
     * Builds one Article per id, each tagged with the same group name, which is what the list
     * groups and heads rows by.
     */
    private fun articles(group: String, vararg ids: String) =
        ids.map { Article().apply { documentId = it; metaData = ArticleMetadata().apply { queueGroupName = group } } }

    @Test
    fun aSecondPageKeepsTheHalfRowsOfBothPagesInPlace() {
        val activity = Robolectric.buildActivity(MainContainerActivity::class.java).setup().get()
        val fragment = DynamicContainerFragment.newInstance(Section().apply { sectionId = 2; section = "Top Stories"; feed = "top-stories" })
        // commitNow makes the fragment's view exist before requireView is called on the next
        // lines.
        activity.supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fragment.onArticleSuccess(articles("Top Stories", "a1", "a2", "a3", "a4"))
        // idleFor also runs tasks posted with a delay of up to 100 ms, so the first page is laid
        // out before scrolling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        list.scrollBy(0, 10_000) // the user scrolls to the list's end and stops, which asks for the next page
        list.fling(0, 5000)
        list.stopScroll()
        // The second page continues Top Stories with a5 and a6 and then starts a new World group.
        fragment.onArticleSuccess(articles("Top Stories", "a5", "a6") + articles("World", "b1", "b2", "b3"))

        // Rows: header, a1-a4, then a5 and a6 go on under the same header, then World's header and b1-b3.
        val spans = (list.layoutManager as GridLayoutManager).spanSizeLookup
        // Worked through: 0 header 4, a1 4, a2 2, a3 2, a4 4, a5 4, a6 2, World header 4, b1 4, b2
        // 2, b3 2, so the first page's halves stay at positions 2 and 3.
        assertEquals(listOf(4, 4, 2, 2, 4, 4, 2, 4, 4, 2, 2), (0 until list.adapter!!.itemCount).map { spans.getSpanSize(it) })
    }
}

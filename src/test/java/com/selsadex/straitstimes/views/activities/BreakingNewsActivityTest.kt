/*
 * Checks where BreakingNewsActivity sends a push notification's payload. A StApiServer serves the
 * stub files under the given directory, and the URL returned by start becomes the app's API
 * address for the test. nextStarted pumps the main looper until some activity is started and
 * returns that start intent, or null after ten seconds. A payload with an article id or an article
 * URL is expected to open DetailArticleActivity with the fetched article placed in the push
 * article list. An empty payload is expected to open MainContainerActivity with the notification
 * and live blog flags set.
 */
package com.selsadex.straitstimes.views.activities

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.selsadex.cachingmodule.manager.CacheManager
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.stcoresdk.singleton.STArticlesManager
import com.selsadex.stcoresdk.singleton.STVolleySingleton
import com.selsadex.straitstimes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.StApiServer
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class BreakingNewsActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val server = StApiServer(Paths.get("stubs/servers/data/st"))

    @Before
    fun setUp() {
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, server.start())
        STAppSession.init(app)
    }

    @After
    fun tearDown() {
        System.clearProperty(STVolleySingleton.API_URL_PROPERTY)
        server.stop()
    }

    private fun nextStarted(): Intent? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent from the queue, so each call sees a given
            // start only once.
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun pushedArticleIdOpensTheFetchedArticleWhichCanBeBookmarked() {
        val intent = Intent(app, BreakingNewsActivity::class.java).putExtra("articleId", "st_1001")
        Robolectric.buildActivity(BreakingNewsActivity::class.java, intent).setup()

        val started = nextStarted()
        assertNotNull(started)
        assertEquals(DetailArticleActivity::class.java.name, started!!.component!!.className)
        assertTrue(started.getBooleanExtra("INTENT_IS_PUSH_ARTICLE", false))
        assertEquals("st_1001", STArticlesManager.getPushArticleList()[0].documentId)

        // The detail screen is built from the exact intent the push screen started, so it reads
        // the push flag and the article list set above.
        val detail = Robolectric.buildActivity(DetailArticleActivity::class.java, started).setup().get()
        detail.findViewById<View>(R.id.btn_boomark).performClick()
        // The bookmark tap must write the flag into the cached copy of the article.
        assertEquals("1", CacheManager.getInstance(app).getArticleByArticleId("st_1001")!!.bookmarked)
    }

    @Test
    fun pushedUrlOpensTheArticleAtThatUrl() {
        val intent = Intent(app, BreakingNewsActivity::class.java)
            .putExtra("url", "https://news.example/transport/new-rail-line").putExtra("launchinbrowser", "0")
        Robolectric.buildActivity(BreakingNewsActivity::class.java, intent).setup()

        val started = nextStarted()
        assertEquals(DetailArticleActivity::class.java.name, started!!.component!!.className)
        assertEquals(listOf("st_1002"), STArticlesManager.getPushArticleList().map { it.documentId })
    }

    @Test
    fun pushWithoutArticleOrUrlOpensTheMainScreen() {
        // The intent carries neither an articleId nor a url extra.
        Robolectric.buildActivity(BreakingNewsActivity::class.java, Intent(app, BreakingNewsActivity::class.java)).setup()

        val started = nextStarted()
        assertEquals(MainContainerActivity::class.java.name, started!!.component!!.className)
        assertEquals("1", started.getStringExtra("intent_is_notification"))
        assertEquals("1", started.getStringExtra("intent_show_liveblog"))
    }
}

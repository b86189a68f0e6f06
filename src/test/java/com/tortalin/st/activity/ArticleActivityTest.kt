/*
 * Exercises ArticleActivity in Robolectric against a MockWebServer that serves the layout and one
 * section holding two articles. setUp starts the server and hands it to TortalinTestSupport.start.
 * It then asks ArticleAPIManager to load categories and blocks until a "sectionUpdate" event
 * arrives, so the article list for edition "l" and category "tp" is already cached when a test
 * builds the activity. Each test passes the edition, the category and a starting index as intent
 * extras, then inspects the ViewPager.
 */
package com.tortalin.st.activity

import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.tortalin.android.event.Event
import com.tortalin.st.R
import com.tortalin.st.TortalinTestSupport
import com.tortalin.st.api.article.AdsArticle
import com.tortalin.st.api.article.ArticleAPIManager
import com.tortalin.st.api.article.ArticleAPIManagerTest
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Observer

@RunWith(RobolectricTestRunner::class)
class ArticleActivityTest {
    private val server = MockWebServer()

    @Before fun setUp() {
        // The body has a header entry and two articles, and the test below expects a pager of 2,
        // so only the article entries become pages.
        val section = """{"articles":[{"header":1},${ArticleAPIManagerTest.article(11, "One")},${ArticleAPIManagerTest.article(12, "Two")}]}"""
        server.dispatcher = object : Dispatcher() {
            // The dispatcher matches only the path, without the query, so any query string reaches
            // the same response, and any other path gets a 404.
            override fun dispatch(request: RecordedRequest) = when (request.requestUrl!!.encodedPath) {
                "/layout" -> MockResponse().setBody(ArticleAPIManagerTest.LAYOUT)
                "/section" -> MockResponse().setBody(section)
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        TortalinTestSupport.start(server)
        // This flag is set from the observer's callback thread and polled by await, which only
        // returns once the section has been parsed.
        var loaded = false
        ArticleAPIManager.getInstance(ApplicationProvider.getApplicationContext())
            .loadCategory(Observer { _, data -> if ((data as Event).name == "sectionUpdate") loaded = true }, Observer { _, _ -> })
        TortalinTestSupport.await { loaded }
    }

    @After fun tearDown() = server.shutdown()

    @Test
    fun articlesPageAndThePaywallLinkOpensTheSubscriberScreen() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ArticleActivity::class.java)
            .putExtra("e", "l").putExtra("c", "tp").putExtra("index", 0)
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.webview)
        assertEquals(2, pager.adapter!!.count)

        // Searches each page child depth-first and takes the first WebView it finds;
        // firstNotNullOf throws if no page holds one.
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.firstNotNullOf { findWebView(it) }
        // Feeds the paywall URL to the page's WebViewClient as if the article had linked to it;
        // the activity must respond by starting NonSubscriberArticleActivity.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "straitstimes://paywall")
        assertEquals(NonSubscriberArticleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun categoryHoldingAnAdPagesItsArticles() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Inserts an ad at position 1 of the cached list, giving [One, ad, Two]. Index 2 therefore
        // points at "Two" in the raw list, and the asserts require the pager to drop the ad: 2
        // pages, with "Two" on page 1.
        ArticleAPIManager.getInstance(context).getArticles("breaking", "tp").add(1, AdsArticle(3L, "AdTypeBlurb", "tp", "l"))
        val intent = Intent(context, ArticleActivity::class.java).putExtra("e", "l").putExtra("c", "tp").putExtra("index", 2)
        val pager = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get().findViewById<ViewPager>(R.id.webview)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
    }

    /**
     * Recurses through ViewGroups and returns the first WebView in depth-first order, or null when
     * there is none.
     */
    private fun findWebView(v: android.view.View): WebView? = when (v) {
        is WebView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }
}

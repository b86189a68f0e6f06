/*
 * Exercises PushArticleActivity, which opens an article by the id given in its intent. The mock
 * server records the artid query parameter of the "/article" request and answers with a single
 * article. One test waits until a WebView appears under the content root and checks that the
 * requested id matches the extra. The other starts the activity with no extras and expects it to
 * finish at once.
 */
package com.tortalin.st.activity

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.tortalin.st.TortalinTestSupport
import com.tortalin.st.api.article.ArticleAPIManagerTest
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushArticleActivityTest {
    private val server = MockWebServer()
    /**
     * Written on the server thread when "/article" is requested; it stays null if that request
     * never comes.
     */
    private var artid: String? = null

    @Before fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.requestUrl!!.encodedPath) {
                "/article" -> {
                    artid = request.requestUrl!!.queryParameter("artid")
                    // The body wraps one article object under the "article" key.
                    MockResponse().setBody("""{"article":${ArticleAPIManagerTest.article(42, "From a push")}}""")
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        TortalinTestSupport.start(server)
    }

    @After fun tearDown() = server.shutdown()

    /**
     * Collects every WebView beneath the group, recursing into nested ViewGroups, in child order.
     */
    private fun webViews(group: ViewGroup): List<WebView> = (0 until group.childCount).map { group.getChildAt(it) }
        .flatMap { if (it is WebView) listOf(it) else if (it is ViewGroup) webViews(it) else emptyList() }

    @Test
    fun articleIdFromThePushIsLoadedIntoAWebView() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PushArticleActivity::class.java).putExtra("artid", "42")
        val activity = Robolectric.buildActivity(PushArticleActivity::class.java, intent).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        // The article loads asynchronously, so the test waits for a WebView to appear rather than
        // checking right after setup.
        TortalinTestSupport.await { webViews(root).isNotEmpty() }
        assertEquals("42", artid)
    }

    @Test
    fun withoutArticleIdTheScreenCloses() {
        val activity = Robolectric.buildActivity(PushArticleActivity::class.java).setup().get()
        // With no "artid" extra, the activity is already finishing once setup returns.
        assertTrue(activity.isFinishing)
    }
}

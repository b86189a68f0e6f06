/*
 * Checks that when the article fetch fails, the activity falls back to showing the article's page
 * URL in a web view fragment. A mock server answers the request with 404. The test pumps the main
 * looper for up to five seconds until a fragment has been added, then reads the page URL from that
 * fragment's arguments.
 */
package com.selsadex.straitstimes.views.activities

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.facebook.drawee.backends.pipeline.Fresco
import com.selsadex.stcoresdk.singleton.STVolleySingleton
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OutbrainArticleActivityTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, server.url("/mobileapi/api/").toString())
        // As the splash screen does before any article opens.
        Fresco.initialize(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        System.clearProperty(STVolleySingleton.API_URL_PROPERTY)
        server.shutdown()
    }

    @Test
    fun aFailedFetchShowsTheArticlePageInTheWebView() {
        // Only one answer is queued, and the 404 is what makes the fetch fail.
        server.enqueue(MockResponse().setResponseCode(404))
        val intent = Intent(ApplicationProvider.getApplicationContext(), OutbrainArticleActivity::class.java)
            .putExtra(OutbrainArticleActivity.INTENT_EXTRA_ARTICLE_URL, "https://www.dailypaper.example/news/a-story")
        val activity = Robolectric.buildActivity(OutbrainArticleActivity::class.java, intent).setup().get()

        val end = System.currentTimeMillis() + 5_000
        // The fragment is added only after the failed answer has been handled, so the loop waits
        // for it and stops after five seconds.
        while (activity.supportFragmentManager.fragments.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // single() requires exactly one fragment, and its article_web_url argument must be the URL
        // passed in the intent.
        val page = activity.supportFragmentManager.fragments.single().requireArguments().getString("article_web_url")
        assertEquals("https://www.dailypaper.example/news/a-story", page)
    }
}

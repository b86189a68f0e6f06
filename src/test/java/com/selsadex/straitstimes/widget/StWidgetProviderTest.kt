/*
 * Drives StWidgetProvider by calling onReceive with action intents and reads its state from the
 * st_widget_twitter_pref shared preferences. A reload action fetches posts from the social/twitter
 * endpoint of a MockWebServer and stores the raw reply under twit_data and a position of 0 under
 * twit_position. The next and previous actions move that position within the list of posts and
 * stop at its ends. The reply is handled on the main looper, so the test idles it until twit_data
 * appears.
 */
package com.selsadex.straitstimes.widget

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.selsadex.stcoresdk.singleton.STVolleySingleton
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StWidgetProviderTest {

    private val server = MockWebServer()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("st_widget_twitter_pref", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        server.start()
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, server.url("/mobileapi/api/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty(STVolleySingleton.API_URL_PROPERTY)
        server.shutdown()
    }

    private fun click(action: String) {
        // Each click uses a new provider object, so only the preferences carry state from one
        // click to the next.
        StWidgetProvider().onReceive(app, Intent(app, StWidgetProvider::class.java).setAction(action))
    }

    @Test
    fun reloadFetchesPostsAndArrowsPageThroughThem() {
        // Builds [{"id_str":"1","text":"Post 1"},{"id_str":"2","text":"Post 2"}], a list of two
        // posts.
        val posts = (1..2).joinToString(",", "[", "]") { """{"id_str":"$it","text":"Post $it"}""" }
        server.enqueue(MockResponse().setBody(posts))

        click("ReloadOnClickTag")
        val end = System.currentTimeMillis() + 10_000
        // Idles the main looper until the reply has been stored, for up to 10 s.
        while (prefs.getString("twit_data", null) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(server.takeRequest(1, TimeUnit.SECONDS)!!.path!!.startsWith("/mobileapi/api/social/twitter?token="))
        // The stored data is the reply's body exactly as served.
        assertEquals(posts, prefs.getString("twit_data", null))
        // -1 is the fallback, so reading it would mean the position was never written.
        assertEquals(0, prefs.getInt("twit_position", -1))

        click("NextOnClickTag")
        assertEquals(1, prefs.getInt("twit_position", -1))
        click("NextOnClickTag")
        // With two posts, the last position is 1, and another next click leaves it there.
        assertEquals(1, prefs.getInt("twit_position", -1))
        click("PreviousOnClickTag")
        assertEquals(0, prefs.getInt("twit_position", -1))
        click("PreviousOnClickTag")
        // Previous stops at 0.
        assertEquals(0, prefs.getInt("twit_position", -1))
    }
}

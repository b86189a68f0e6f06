/*
 * Exercises HomeActivity end to end against a MockWebServer whose dispatcher logs every request
 * path. It serves login, startup, layout, section, photo, ad and image responses. The section,
 * layout and photos bodies are read on each request, so a test can reassign them before building
 * the activity. setUp stores credentials, which makes the activity log in when it starts. The
 * tests cover login ordering, ad rows, a photo-first layout, late image loads into recycled grid
 * cells, and de-duplicated ad click-through. The last test uses a shadow that captures the WebView
 * created by AdController.
 */
package com.tortalin.st.activity

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import com.tortalin.st.R
import com.tortalin.st.TortalinTestSupport
import com.tortalin.st.activity.controller.AdController
import com.tortalin.st.api.ad.Ad
import com.tortalin.st.api.article.ArticleAPIManagerTest
import com.tortalin.st.settings.SettingsActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val server = MockWebServer()
    /**
     * Appended on the server's thread and read on the test thread, so both sides lock on the list
     * itself.
     */
    private val paths = mutableListOf<String>()
    private var section = ArticleAPIManagerTest.SECTION
    private var layout = ArticleAPIManagerTest.LAYOUT
    /**
     * The first array entry is an empty object, followed by one real photo.
     */
    private var photos = """{"array":[{},{"artid":21,"caption":"c","headline1":"h","id":5,"object":"","thumbnail":""}]}"""
    /** The photo "/img/slow.png" is served only once the test lets it go. */
    private val slowPhoto = CountDownLatch(1)
    /** The ad server has no image for the first two list ads asked for, and one for every later one. */
    private val adsAsked = AtomicInteger()

    @Before fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                synchronized(paths) { paths.add(path) }
                return when (path) {
                    "/ldap" -> MockResponse().setBody("""{"Service":"success","Active":"success","User-Password":"success"}""")
                    "/startup" -> MockResponse().setBody("""{"ad_freq":5,"ad_total":3,"print_edition_day":1700000000,"latest_edition_day":1700000000,"devices":[]}""")
                    "/layout" -> MockResponse().setBody(layout)
                    "/section" -> MockResponse().setBody(section)
                    "/photos" -> MockResponse().setBody(photos)
                    "/ad" -> MockResponse().setBody(if (request.requestUrl!!.queryParameter("type") != "AdTypeBlurb"
                        || adsAsked.incrementAndGet() <= 2) "{}" else """{"img":"${server.url("/img/ad.png")}"}""")
                    "/img/ad.png" -> MockResponse().setBody(Buffer().write(ByteArrayOutputStream().also {
                        // Builds an 8x4 PNG in-process as the ad image; its width of 8 is what the
                        // recycled-cell test compares.
                        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()))
                    "/img/slow.png" -> MockResponse().setBody(Buffer().write(ByteArrayOutputStream().also { slowPhoto.await(5, TimeUnit.SECONDS)
                        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        val config = TortalinTestSupport.start(server)
        // With stored credentials the activity logs in first; the toast checked below names the
        // user "reader".
        config.setStoredUsername("reader")
        config.setStoredPassword("pw")
    }

    @After fun tearDown() = server.shutdown()

    @Test
    fun startLogsInCallsStartupAndFillsTheArticleList() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(android.R.id.list)
        // Polls until the list adapter exists and holds at least one row.
        TortalinTestSupport.await { list.adapter != null && list.adapter.count > 0 }

        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("reader"))
        // Keeps only the three paths of interest, in arrival order: login must come first, and
        // startup must precede layout.
        val order = synchronized(paths) { paths.filter { it in setOf("/ldap", "/startup", "/layout") } }
        assertEquals("/ldap", order.first())
        assertTrue(order.indexOf("/startup") < order.indexOf("/layout"))

        // Selecting the settings item must start SettingsActivity.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.home_menu_settings_item))
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anAdStillGetsItsRowWhenAnEarlierAdHasNoImage() {
        val a = ArticleAPIManagerTest.Companion::article
        // Four articles and two ad markers. The blurb ad server answers its first two requests
        // with no image, so a list of more than 4 rows means at least one ad row survived.
        section = """{"articles":[{"header":1},${a(11, "A")},{"ads":1},${a(12, "B")},${a(13, "C")},{"ads":2},${a(14, "D")}]}"""
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(android.R.id.list)

        // The test has no check beyond this wait.
        TortalinTestSupport.await { list.adapter != null && list.adapter.count > 4 }
    }

    @Test
    fun aPhotoSectionLoadedFirstShowsItsGrid() {
        // Removes "Top stories" from every day of the layout, leaving "Photos" as the first
        // category, so the grid is what loads.
        layout = ArticleAPIManagerTest.LAYOUT.replace("""{"category":"Top stories","c":"tp","archive":1},""", "")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val grid = activity.findViewById<GridView>(R.id.gridview)
        TortalinTestSupport.await { grid.adapter != null }

        assertTrue(grid.isShown)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
    }

    @Test
    fun aRecycledGridCellKeepsItsNewPhotoWhenTheOldOneArrivesLate() {
        layout = ArticleAPIManagerTest.LAYOUT.replace("""{"category":"Top stories","c":"tp","archive":1},""", "")
        // Photo 5's thumbnail ends in ad.png, which is served at once as 8x4. Photo 6's ends in
        // slow.png, which is held on the latch.
        val photo = { id: Int, image: String -> """{"artid":2$id,"caption":"c","headline1":"h","id":$id,"object":"","thumbnail":"https://img.example/img/$image"}""" }
        photos = """{"array":[{},${photo(5, "ad.png")},${photo(6, "slow.png")}]}"""
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val grid = activity.findViewById<GridView>(R.id.gridview)
        // Waits until both cells exist and the first has its 8x4 image, while the second is still
        // waiting.
        TortalinTestSupport.await { grid.childCount == 2 && (grid.getChildAt(0) as ImageView).drawable != null }

        val cell = grid.getChildAt(1) as ImageView // its photo is still on the way
        // Rebinds cell 1, whose photo 6 is still loading, to position 0. That cell should now show
        // photo 5.
        grid.adapter.getView(0, cell, grid) // as the grid hands a recycled cell to the first photo
        slowPhoto.countDown()
        // The "ph_t_6" cache file appears once the slow photo has arrived. The sleep and the
        // looper idle let any callback posted for it run on the main thread.
        TortalinTestSupport.await { File(activity.cacheDir, "ph_t_6").exists() }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        // Equal widths mean the late 2x2 image did not overwrite the rebound cell, which keeps the
        // 8-wide photo.
        assertEquals((grid.getChildAt(0) as ImageView).drawable.intrinsicWidth, cell.drawable.intrinsicWidth)
    }

    @Test
    @Config(shadows = [LastWebView::class])
    fun anAdClickOpensItsPageOnceWhenThePageFinishesTwice() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // launchClick builds a WebView that is never on screen; the LastWebView shadow captures
        // it.
        AdController.launchClick(Ad(1L, "AdTypeBlurb", "bn", "st"), host, "https://click.example/ad")
        val web = LastWebView.last!!

        // Both calls deliver the same URL, as a page that finishes twice would.
        repeat(2) { shadowOf(web).webViewClient.onPageFinished(web, "https://shop.example/") } // a redirect

        assertEquals("https://shop.example/", shadowOf(host).nextStartedActivity.dataString)
        // Only one activity may have been started from the two finishes.
        assertNull(shadowOf(host).nextStartedActivity)
    }

    /** Keeps the last WebView given a client: AdController's own is never on screen. */
    @Implements(WebView::class)
    class LastWebView : ShadowWebView() {
        @Implementation
        override fun setWebViewClient(client: WebViewClient) {
            super.setWebViewClient(client)
            last = realView as WebView
        }

        /**
         * A static shared by every shadow instance; it is never cleared, so it holds whichever
         * view had a client set last.
         */
        companion object { var last: WebView? = null }
    }
}

/*
 * Follows a splash ad from fetch to click-through. FullPageAdController requests an ad from the
 * mock server, which records the query and answers with an image URL on the same server plus click
 * and launch URLs. Once the image is served, the controller starts SplashAdsActivity from the host
 * activity. The test then runs that intent in a real SplashAdsActivity, clicks the image to open
 * the click URL and clicks skip to finish.
 */
package com.tortalin.st.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import com.tortalin.st.R
import com.tortalin.st.TortalinTestSupport
import com.tortalin.st.activity.controller.FullPageAdController
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    private val server = MockWebServer()
    private var adQuery: String? = null

    @Before fun setUp() {
        // An 8x4 PNG is built once per test and served as the splash image.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.requestUrl!!.encodedPath) {
                "/ad" -> {
                    // Keeps the raw query string so the test can check which ad type was
                    // requested.
                    adQuery = request.requestUrl!!.query
                    // The test shows that the "URL" value travels as the "click_url" extra and is
                    // what a click opens.
                    MockResponse().setBody("""{"img":"${server.url("/img/splash.png")}","URL":"http://click.example/x","launch_URL":"http://shop.example/"}""")
                }
                "/img/splash.png" -> MockResponse().setBody(Buffer().write(png))
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        TortalinTestSupport.start(server)
    }

    @After fun tearDown() = server.shutdown()

    @Test
    fun splashAdIsFetchedShownAndClickedThrough() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FullPageAdController(host).loadSplashAd()
        // peekNextStartedActivity does not consume the intent, so nextStartedActivity below still
        // returns it.
        TortalinTestSupport.await { shadowOf(host).peekNextStartedActivity() != null }
        val splash = shadowOf(host).nextStartedActivity
        assertEquals(SplashAdsActivity::class.java.name, splash.component!!.className)
        assertTrue(adQuery!!.contains("type=AdTypeSplash"))
        assertEquals("http://click.example/x", splash.getStringExtra("click_url"))

        // Builds the splash screen from the very intent the controller produced, extras included.
        val activity = Robolectric.buildActivity(SplashAdsActivity::class.java, splash).setup().get()
        activity.findViewById<ImageView>(R.id.ads_imageview).performClick()
        val view = shadowOf(activity).nextStartedActivity
        // Clicking the image must fire ACTION_VIEW on the click URL.
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("http://click.example/x", view.dataString)

        // The skip label closes the splash screen.
        activity.findViewById<TextView>(R.id.splash_ads_skip).performClick()
        assertTrue(activity.isFinishing)
    }
}

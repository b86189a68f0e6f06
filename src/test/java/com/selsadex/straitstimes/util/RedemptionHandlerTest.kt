/*
 * Checks coupon redemption through RedemptionHandler against a mock web server that returns one
 * queued answer for each test. setUp fixes the device id, creates and clears the session, and
 * initialises the handler last. redeem sends a code, pumps the main looper until the success or
 * the failure callback has run, and fails the test if neither ran within ten seconds. The tests
 * then read the request the server recorded and the promotion state held by the handler and the
 * session.
 */
package com.selsadex.straitstimes.util

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.volley.NetworkResponse
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.stcoresdk.listener.IRedemptionCallback
import com.selsadex.stcoresdk.singleton.STVolleySingleton
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RedemptionHandlerTest {

    private val server = MockWebServer()
    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, server.url("/mobileapi/api/").toString())
        // Gives the device a known id before the session and the handler are initialised.
        android.provider.Settings.Secure.putString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-1")
        STAppSession.init(context)
        STAppSession.getInstance(context).clearAll()
        RedemptionHandler.init(context)
    }

    @After
    fun tearDown() {
        System.clearProperty(STVolleySingleton.API_URL_PROPERTY)
        server.shutdown()
    }

    private fun redeem(code: String): NetworkResponse? {
        // Both callbacks set the same two locals, so the loop below stops on either outcome.
        // result stays null if the callback passes null.
        var done = false
        var result: NetworkResponse? = null
        RedemptionHandler.getInstance().validateRedemption(code, object : IRedemptionCallback {
            override fun onSuccess(response: NetworkResponse?) { result = response; done = true }
            override fun onFailure(response: NetworkResponse?) { result = response; done = true }
        })
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done)
        return result
    }

    @Test
    fun acceptedCouponGivesPromotionAccessUntilItsExpiry() {
        // The trial ends six days after the current time, so the expiry is still in the future
        // when access is checked.
        val trialEnd = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 6) }.time
        val end = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(trialEnd)
        server.enqueue(MockResponse().setBody("""{"status":1,"event_url":"https://shop.example/signup","trial_end_date":"$end"}"""))

        redeem("ST-TRIAL-7")

        // Waits at most one second for the recorded request; the path must carry a token query and
        // the body must contain the code.
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertTrue(request.path!!.startsWith("/mobileapi/api/redeem?token="))
        assertTrue(request.body.readUtf8().contains("ST-TRIAL-7"))
        assertEquals("ST-TRIAL-7", RedemptionHandler.getInstance().checkPromotionCode())
        assertTrue(RedemptionHandler.getInstance().isOnPromotionAccess())
    }

    @Test
    fun refusedCouponGivesNoAccess() {
        server.enqueue(MockResponse().setBody("""{"status":0,"message":"Invalid code"}"""))

        redeem("WRONG")
        // Exactly one request is expected, so the refusal is not retried.
        assertEquals(1, server.requestCount)

        // After a refusal the session must hold no redeemed coupon.
        assertNull(STAppSession.getInstance(context).getCachedValue("coupon_redeemed", String::class.java))
        assertFalse(RedemptionHandler.getInstance().isOnPromotionAccess())
    }
}

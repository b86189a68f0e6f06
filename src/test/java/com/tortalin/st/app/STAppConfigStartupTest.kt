/*
 * Covers STAppConfig's startup request, how its static defaultParams follow the stored login, and
 * Device.delete. setUp only starts the MockWebServer; each test calls TortalinTestSupport.start
 * itself, and some tests use the STAppConfig it returns. Replies are queued with enqueue and
 * served first in, first out, so each test queues exactly the replies its calls will use. Async
 * calls are awaited through a flag set in their callback, and only then are the recorded requests
 * and config values checked.
 */
package com.tortalin.st.app

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.tortalin.android.event.Event
import com.tortalin.st.TortalinTestSupport
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class STAppConfigStartupTest {
    private val server = MockWebServer()

    @Before fun setUp() = server.start()

    @After fun tearDown() = server.shutdown()

    @Test
    fun startupCallSetsAdFrequencyEditionsAndDevices() {
        val config = TortalinTestSupport.start(server)
        // Credentials are stored before startupAPI runs, because the request carries them as the
        // uuu and ppp query parameters checked below.
        config.setStoredUsername("reader")
        config.setStoredPassword("secret")
        // ad_freq, ad_total, the edition days (in seconds) and the devices list each map onto a
        // config value asserted further down.
        server.enqueue(MockResponse().setBody("""{"ad_freq":4,"ad_total":2,"print_edition_day":1700000000,"latest_edition_day":1700086400,
            "devices":[{"id":7,"udid":"u-7","device_name":"Tablet","svc":"st2","user":"reader","pword":"x"}]}"""))
        var finished = false
        // Completion is seen only when a message reaches this main-looper handler. The callback
        // sets the flag and returns true to mark the message handled.
        config.startupAPI(ApplicationProvider.getApplicationContext(), Handler(Looper.getMainLooper()) { finished = true; true })
        TortalinTestSupport.await { finished }

        // takeRequest returns null if nothing arrives within 10 s, and the !! then fails the test.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/startup", request.requestUrl!!.encodedPath)
        assertEquals("reader", request.requestUrl!!.queryParameter("uuu"))
        assertEquals("secret", request.requestUrl!!.queryParameter("ppp"))
        assertEquals(4, config.swipeAdFreq)
        assertEquals(2, config.swipeAdTotal)
        // Seconds are converted to milliseconds: 1,700,000,000 × 1000 = 1,700,000,000,000, read
        // from printNewsDate.time.
        assertEquals(1700000000L * 1000, config.printNewsDate.time)
        assertEquals("Tablet", config.account.devices[0].device_name)
    }

    @Test
    fun defaultParamsFollowLoginAndLogout() {
        val config = TortalinTestSupport.start(server)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // With no stored login, no uuu entry is produced at all.
        assertNull(STAppConfig.defaultParams(context)["uuu"])
        config.setStoredUsername("reader")
        config.setStoredPassword("secret")
        assertEquals("reader", STAppConfig.defaultParams(context)["uuu"])
        config.setStoredUsername(null)
        config.setStoredPassword(null)
        // Clearing both values with null removes ppp from the params again.
        assertNull(STAppConfig.defaultParams(context)["ppp"])
    }

    @Test
    fun deletingADeviceLeavesTheDefaultParamsAlone() {
        TortalinTestSupport.start(server)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // An empty JSON object is enough of a reply for the delete to call back.
        server.enqueue(MockResponse().setBody("{}"))
        var done = false
        Device().apply { udid = "u-7"; user = "other"; pword = "x"; svc = "st2" }.delete(context) { _, _ -> done = true }
        TortalinTestSupport.await { done }
        // The deleted device's udid must not end up in the shared default params.
        assertNull(STAppConfig.defaultParams(context)["device_udid"])
    }

    @Test
    fun deletingADeviceSendsItsCredentialsInTheBodyNotTheUrl() {
        TortalinTestSupport.start(server)
        server.enqueue(MockResponse().setBody("""{"status":1}"""))
        var event: Any? = null
        Device().apply { udid = "u-7"; user = "reader"; pword = "secret"; svc = "st2" }
            .delete(ApplicationProvider.getApplicationContext()) { _, data -> event = data }
        TortalinTestSupport.await { event != null }

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/ldap_logout", request.requestUrl!!.encodedPath)
        assertNull(request.requestUrl!!.queryParameter("ppp"))
        // The body is form-encoded, so splitting on & gives the key=value pairs, which may come in
        // any order.
        assertTrue(request.body.readUtf8().split("&").containsAll(listOf("uuu=reader", "ppp=secret", "device_udid=u-7")))
        // The callback's data must be the event named delete.
        assertTrue(Event.equals(event, "delete"))
    }
}

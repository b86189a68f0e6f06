/*
 * Tests C2DMReceiver's two entry points. onMessage turns an alert with an article URL into one
 * notification that opens HomeActivity. onRegistered reports the registration id to the server and
 * keeps it in Prefs only after an OK reply. The receiver is created through Robolectric's service
 * builder and called directly. Server replies are queued in order: first FAILED for reg-1, then OK
 * for reg-2.
 */
package com.tortalin.st.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.tortalin.st.TortalinTestSupport
import com.tortalin.st.activity.HomeActivity
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class C2DMReceiverTest {
    private val server = MockWebServer()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before fun setUp() {
        server.start()
        TortalinTestSupport.start(server)
    }

    @After fun tearDown() = server.shutdown()

    @Test
    fun pushWithArticleUrlNotifiesAndOpensHomeWithArtid() {
        val receiver = Robolectric.buildService(C2DMReceiver::class.java).create().get()
        // adralert holds the alert text, and url is the deep link whose artid is passed on.
        receiver.onMessage(context, Intent().putExtra("adralert", "Breaking: rates rise").putExtra("url", "straitstimes://x?artid=5&s=1"))

        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(nm).allNotifications.single()
        // The shadow's savedIntent is the Intent the notification's PendingIntent will launch.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, opened.component!!.className)
        assertEquals("5", opened.getStringExtra("artid"))
    }

    @Test
    fun registrationIdIsKeptOnlyAfterTheServerSaysOk() {
        val receiver = Robolectric.buildService(C2DMReceiver::class.java).create().get()
        server.enqueue(MockResponse().setBody("""{"status":"FAILED"}"""))
        receiver.onRegistered(context, "reg-1")
        // Waits until the reg-1 request has reached the server before checking that nothing was
        // saved.
        TortalinTestSupport.await { server.requestCount == 1 }
        TortalinTestSupport.await { true }
        // After a FAILED status, no registration id is stored.
        assertNull(Prefs.get(context).getString("deviceRegistrationID", null))

        server.enqueue(MockResponse().setBody("""{"status":"OK"}"""))
        receiver.onRegistered(context, "reg-2")
        // The id is stored only once the OK reply has been handled.
        TortalinTestSupport.await { Prefs.get(context).getString("deviceRegistrationID", null) != null }
        // Requests are taken in order of arrival, so this first one is the earlier reg-1 request
        // and is discarded.
        server.takeRequest(10, TimeUnit.SECONDS)!!
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/token", request.requestUrl!!.encodedPath)
        assertEquals("reg-2", request.requestUrl!!.queryParameter("token"))
        // tt is sent as a query parameter alongside the token.
        assertEquals("1", request.requestUrl!!.queryParameter("tt"))
        assertEquals("reg-2", Prefs.get(context).getString("deviceRegistrationID", null))
    }
}

/*
 * Checks how RemoteLogoutFragment, hosted in SingleFragmentActivity, handles a failed device
 * check. The signed-in reader is stored the way the login flow does it: the fragment's
 * credentialsKey is Base64-decoded and used with AESCrypt to encrypt the username, which Login
 * stores. On start, the fragment posts that username to the MockWebServer, which answers with a
 * 500. The test then waits for the progress view to be hidden and checks the toast that explains
 * the failure.
 */
package com.selsadex.straitstimes.views.fragments

import android.app.Application
import android.os.Looper
import android.util.Base64
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.stcoresdk.singleton.STVolleySingleton
import com.selsadex.straitstimes.R
import com.selsadex.straitstimes.common.SingleFragmentActivity
import com.selsadex.straitstimes.util.AESCrypt
import com.selsadex.straitstimes.views.custom.util.Login
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RemoteLogoutFragmentTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        System.clearProperty(STVolleySingleton.API_URL_PROPERTY)
        server.shutdown()
    }

    @Test
    fun failedDeviceCheckStopsTheProgressAndSaysSo() {
        // The error reply is queued before the activity is built, so the fragment's first request
        // gets it.
        server.enqueue(MockResponse().setResponseCode(500))
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, server.url("/mobileapi/api/").toString())
        val app = ApplicationProvider.getApplicationContext<Application>()
        STAppSession.init(app)
        // The signed-in reader, stored as the login screen stores it.
        val key = String(Base64.decode(RemoteLogoutFragment().credentialsKey, Base64.DEFAULT))
        Login.setEncryptedUserName(app, AESCrypt.encrypt(key, "reader@example.com"))
        val intent = SingleFragmentActivity.getIntentForFragment(app, RemoteLogoutFragment::class.java.name)
        val activity = Robolectric.buildActivity(SingleFragmentActivity::class.java, intent).setup().get()
        val progress = activity.findViewById<View>(R.id.progress_remote_logout)

        // The body is form-encoded, so the @ in the username arrives as %40; takeRequest returns
        // null after 10 s and the !! then fails the test.
        assertTrue(server.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8().contains("username=reader%40example.com"))
        val end = System.currentTimeMillis() + 10_000
        // Idles the main looper until the error handler has hidden the progress view or 10 s have
        // passed.
        while (progress.visibility == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(View.GONE, progress.visibility)
        assertEquals("Unable to load the logged in devices", ShadowToast.getTextOfLatestToast())
    }
}

package com.selsadex.straitstimes.views.activities

import android.app.Application
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.stcoresdk.singleton.STVolleySingleton
import com.selsadex.straitstimes.R
import com.selsadex.straitstimes.views.custom.util.Login
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LdapLoginActivityTest {

    private val server = MockWebServer()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, server.url("/mobileapi/api/").toString())
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-1")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "5.0"
        STAppSession.init(app)
        STAppSession.getInstance(app).clearAll()
    }

    @After
    fun tearDown() {
        System.clearProperty(STVolleySingleton.API_URL_PROPERTY)
        server.shutdown()
    }

    private fun login(body: String): LdapLoginActivity {
        server.enqueue(MockResponse().setBody(body))
        val activity = Robolectric.buildActivity(LdapLoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_ldap_login_username).setText("reader@example.com")
        activity.findViewById<EditText>(R.id.et_ldap_login_password).setText("secret")
        activity.findViewById<android.view.View>(R.id.btn_ldap_login_continue).performClick()
        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertTrue(request.path!!.startsWith("/mobileapi/api/device/login?token="))
        assertTrue(request.body.readUtf8().contains("username=reader%40example.com"))
        return activity
    }

    @Test
    fun acceptedLoginStoresEncryptedCredentialsAndCloses() {
        val activity = login("""{"status":200,"resultCode":"OK","userType":"premium","aoVisitorId":"v1"}""")

        assertTrue(activity.isFinishing)
        assertTrue(Login.isLoggedIn(app))
        val stored = app.getSharedPreferences("st_login", 0).getString("encrypted_password", null)!!
        assertTrue(stored.isNotEmpty() && stored != "secret")
    }

    @Test
    fun notSubscribedShowsTheSubscribeDialogAndStaysLoggedOut() {
        val activity = login("""{"status":401,"resultCode":"FAIL","message":"You have not subscribed to this service."}""")

        assertFalse(activity.isFinishing)
        assertFalse(Login.isLoggedIn(app))
        assertTrue(ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_subscribe) != null)
    }
}

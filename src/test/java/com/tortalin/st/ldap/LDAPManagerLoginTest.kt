/*
 * Covers LDAPManager.login and logout against a MockWebServer: the request format, how the three
 * result fields decide authentication, and what is stored in STAppConfig. The login helper queues
 * the LDAP reply, or a 500 when the body is null, followed by a startup-shaped reply, then waits
 * for either listener callback. Because queued replies are served in order, a reply left unused by
 * one call is served to the next request in the same test. Each test creates a fresh server and
 * config in setUp.
 */
package com.tortalin.st.ldap

import androidx.test.core.app.ApplicationProvider
import com.tortalin.st.TortalinTestSupport
import com.tortalin.st.app.STAppConfig
import java.util.concurrent.TimeUnit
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

@RunWith(RobolectricTestRunner::class)
class LDAPManagerLoginTest {
    private val server = MockWebServer()
    /**
     * Set in setUp from TortalinTestSupport.start, so it is the config the manager under test
     * uses.
     */
    private lateinit var config: STAppConfig

    @Before fun setUp() {
        server.start()
        config = TortalinTestSupport.start(server)
    }

    @After fun tearDown() = server.shutdown()

    private fun login(body: String?): Pair<LDAPManager.LDAPLoginStatus?, Exception?> {
        // A null body stands for a failed HTTP call, used by the onException test.
        if (body == null) server.enqueue(MockResponse().setResponseCode(500)) else server.enqueue(MockResponse().setBody(body))
        server.enqueue(MockResponse().setBody("""{"ad_freq":0,"ad_total":0,"print_edition_day":0,"latest_edition_day":0,"devices":[]}"""))
        var status: LDAPManager.LDAPLoginStatus? = null
        var error: Exception? = null
        LDAPManager.getInstance(ApplicationProvider.getApplicationContext()).login("reader", "pw 1",
            object : LDAPManager.LDAPLoginCompletionListener {
                override fun onLDAPLoginCompleted(s: LDAPManager.LDAPLoginStatus) { status = s }
                override fun onException(e: Exception) { error = e }
            })
        // A login ends in exactly one of the two callbacks, so the wait stops on either.
        TortalinTestSupport.await { status != null || error != null }
        // Returns the status and the error together; the one that was not reported stays null.
        return status to error
    }

    @Test
    fun allThreeFieldsSuccessAuthenticatesAndStoresCredentials() {
        // Service, Active and User-Password must each be exactly "success" for the user to count
        // as authenticated.
        val (status, _) = login("""{"Service":"success","Active":"success","User-Password":"success"}""")
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/ldap", request.requestUrl!!.encodedPath)
        assertNull(request.requestUrl!!.queryParameter("ppp"))
        // The password "pw 1" is form-encoded in the body, so its space becomes +, giving
        // "ppp=pw+1"; it never appears in the query string.
        assertTrue(request.body.readUtf8().split("&").containsAll(listOf("uuu=reader", "ppp=pw+1")))
        assertTrue(status!!.isAuthenticated)
        assertEquals("reader", config.authenticatedUser)
        assertEquals("reader", config.storedUsername)
        // The raw, unencoded password is what gets stored.
        assertEquals("pw 1", config.storedPassword)
    }

    @Test
    fun oneFieldNotSuccessOrMissingLeavesTheUserOut() {
        // A single field other than "success" (Active is "expired" here) is enough to fail.
        val (inactive, _) = login("""{"Service":"success","Active":"expired","User-Password":"success"}""")
        assertFalse(inactive!!.isAuthenticated)
        val (missing, _) = login("""{"Service":"success","Active":"success"}""")
        assertFalse(missing!!.isAuthenticated)
        // A missing User-Password field is reported as a wrong user or password, not merely as not
        // authenticated.
        assertTrue(missing.isUserOrPasswordWrong)
        assertFalse(config.isAuthenticated)
        assertNull(config.storedUsername)
    }

    @Test
    fun wrongPasswordAfterAnEarlierSignInIsNotAuthenticated() {
        // An earlier sign-in must not carry over when a later login's password check fails.
        config.setAuthenticated("reader")
        val (status, _) = login("""{"Service":"success","Active":"success","User-Password":"failed"}""")
        assertFalse(status!!.isAuthenticated)
    }

    @Test
    fun serverErrorGoesToOnException() {
        val (status, error) = login(null)
        assertNull(status)
        // The 500 status code shows up in the exception message passed to onException.
        assertTrue(error!!.message!!.contains("500"))
        assertFalse(config.isAuthenticated)
    }

    @Test
    fun logoutSendsThePasswordInTheBodyNotTheUrl() {
        server.enqueue(MockResponse().setBody("""{"status":1}"""))
        var status: LDAPManager.LDAPLogoutStatus? = null
        LDAPManager.getInstance(ApplicationProvider.getApplicationContext()).logout("reader", "pw 1",
            object : LDAPManager.LDAPLogoutCompletionListener {
                override fun onLDAPLogoutCompleted(s: LDAPManager.LDAPLogoutStatus) { status = s }
                // onException must not be reached here; if it is, the AssertionError carries the
                // cause.
                override fun onException(e: Exception) = throw AssertionError(e)
            })
        TortalinTestSupport.await { status != null }

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/ldap_logout", request.requestUrl!!.encodedPath)
        assertNull(request.requestUrl!!.queryParameter("ppp"))
        assertTrue(request.body.readUtf8().split("&").containsAll(listOf("uuu=reader", "ppp=pw+1")))
        // The reply {"status":1} is read as a successful logout.
        assertTrue(status!!.isSuccessful)
    }
}

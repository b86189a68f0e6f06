/*
 * Exercises NetworkLoginAdapter against a MockWebServer. A successful sign-in posts the
 * credentials as JSON to /v2/auth/my-sph/login and exposes the token from the reply. A 401 reply
 * is still delivered as a value, which NetworkUtil.isUnauthorized recognises.
 */
package sg.com.selsadex.network.login

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import sg.com.selsadex.network.model.login.LoginRequest
import sg.com.selsadex.network.util.NetworkUtil

class NetworkLoginAdapterTest {
    private val server = MockWebServer()
    private lateinit var adapter: NetworkLoginAdapter

    @Before
    fun setUp() {
        server.start()
        // The base url ends in /v2/, so relative endpoints resolve below it.
        adapter = NetworkLoginAdapter(server.url("/v2/").toString(), OkHttpClient())
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun signinReturnsTheTokenOfTheLoginReply() {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":{"token":"jwt-1"}}"""))

        val response = adapter.postUserSignin(LoginRequest(username = "u", password = "p")).blockingGet()

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v2/auth/my-sph/login", request.path)
        assertTrue(request.body.readUtf8().contains("\"username\":\"u\""))
        assertEquals("jwt-1", response.data?.token)
    }

    @Test
    fun rejectedSigninIsAValueClassifiedAsUnauthorized() {
        server.enqueue(
            MockResponse().setResponseCode(401)
                .setBody("""{"code":401,"message":"Invalid username and/or password"}""")
        )

        // blockingGet returns instead of throwing on the 401, so the rejection arrives as an
        // ordinary response value.
        val response = adapter.postUserSignin(LoginRequest(username = "u", password = "bad")).blockingGet()

        // Both the HTTP status and the body's code are 401 here.
        assertEquals(401, response.code)
        assertTrue(NetworkUtil.isUnauthorized(response))
    }
}

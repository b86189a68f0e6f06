/*
 * Walks the account flow of a NewsApiServer started on port 0 over the files under
 * stubs/servers/data/newsapi. The flow goes from the sign-in page code to OAuth login, the device
 * list and logout, and then checks that the token is refused afterwards. Each test gets a fresh
 * server from setUp. Every adapter call is read with blockingGet(), including failures, which show
 * up in the code field of the result.
 */
package servers

import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Path
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import sg.com.selsadex.network.login.NetworkLoginAdapter
import sg.com.selsadex.network.model.login.LogoutRequest
import sg.com.selsadex.network.model.login.OAuthLoginRequest
import sg.com.selsadex.network.model.login.VerifyPurchaseRequest

class NewsApiServerAccountTest {
    private lateinit var server: NewsApiServer

    @Before
    fun setUp() {
        server = NewsApiServer.start(0, Path.of("stubs/servers/data/newsapi"))
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Every call carries a Bearer header. An empty token still sends the header, with nothing
     * after Bearer.
     */
    private fun api(token: String) = NetworkLoginAdapter(server.url(), OkHttpClient.Builder()
        .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
        .build())

    @Test
    fun signInPageCodeLogsInListsTheDeviceAndLogsOut() {
        val page = URL(server.url() + "oauth2/authorize?redirect_uri=app://login").openConnection() as HttpURLConnection
        // Leaves the redirect unfollowed so its Location header, which carries the code after
        // code=, can be read.
        page.instanceFollowRedirects = false
        val code = page.getHeaderField("Location").substringAfter("code=")

        val login = api("").postOAuthLogin(OAuthLoginRequest(authCode = code, deviceId = "d-1", deviceName = "Pixel")).blockingGet()
        val token = login.data!!.token

        assertEquals("reader@example.com", login.data!!.username)
        assertEquals(listOf("Pixel"), api(token).getOAuthCheckDevices().blockingGet().data!!.map { it.deviceName })
        assertEquals(200, api(token).postOAuthLogout(LogoutRequest("d-1")).blockingGet().code)
        // After device d-1 logs out, the same token is refused.
        assertEquals(401, api(token).getOAuthCheckDevices().blockingGet().code)
        // A used code buys nothing, and the stand-in verifies no purchase.
        assertEquals(401, api("").postOAuthLogin(OAuthLoginRequest(authCode = code)).blockingGet().code)
        assertEquals(400, api("").postVerifyPurchase(VerifyPurchaseRequest()).blockingGet().code)
    }
}

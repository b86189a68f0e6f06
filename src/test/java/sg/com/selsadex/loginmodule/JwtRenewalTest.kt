/*
 * Runs the whole web-login path once. It takes an auth code from the stub server's authorize
 * redirect, exchanges it through GetJwtFromBackend and saves the result. It then swaps in a
 * rejected JWT and expects validateJwtToken to renew both tokens. The server and the two URL
 * properties are set once for the class, before the test reads them.
 */
package sg.com.selsadex.loginmodule

import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import servers.NewsApiServer
import sg.com.selsadex.loginmodule.usecase.startlogin.GetAuthCode
import sg.com.selsadex.loginmodule.usecase.startlogin.GetJwtFromBackend

/** The web login's JWT renewal through the LoginManager that BTApplication builds, against the local news API. */
@RunWith(RobolectricTestRunner::class)
class JwtRenewalTest {
    @Test
    fun aStaleJwtIsRenewedWithTheRefreshTokenAndTheReaderStaysLoggedIn() {
        // Relies on Koin having been started by the application that Robolectric creates for the
        // test.
        val koin = GlobalContext.get()
        val manager = koin.get<LoginManager>()
        // Redirects are not followed, so the Location header can be read; everything after code=
        // in it is taken as the auth code.
        val page = URL(System.getProperty("bt.oauth.url") + "?redirect_uri=app://login").openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val code = page.getHeaderField("Location").substringAfter("code=")
        val login = runBlocking {
            // The request comes from the manager itself, so the exchange uses the manager's OAuth
            // settings; the !! fails the test on a null result.
            koin.get<GetJwtFromBackend> { parametersOf(manager.oAuthLoginRequest) }.execute(GetAuthCode.Result.Success(code))!!
        }
        manager.saveLoginResponse(login)
        // A JWT the server no longer takes, with the session's refresh token.
        val stale = login.copy(data = login.data!!.copy(token = "stale-jwt"))
        manager.userSession.saveLoginResponseWithJwtToken(stale)

        manager.validateJwtToken()

        assertTrue(manager.isUserLoggedIn())
        assertNotEquals("stale-jwt", manager.getJwtToken())
        // The refresh token is expected to rotate as well when the JWT is renewed.
        assertNotEquals(login.data!!.mysphRefreshToken, manager.getRefreshToken())
        assertTrue(manager.getJwtToken().isNotEmpty())
    }

    companion object {
        private var server: NewsApiServer? = null

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the server pick a free port, and url() then feeds both properties, with
            // the authorize page under oauth2/authorize.
            server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi")).also {
                System.setProperty("bt.newsapi.url", it.url())
                System.setProperty("bt.oauth.url", it.url() + "oauth2/authorize")
            }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // Clearing the properties keeps later test classes from reaching this stopped server.
            server?.stop()
            System.clearProperty("bt.newsapi.url")
            System.clearProperty("bt.oauth.url")
        }
    }
}

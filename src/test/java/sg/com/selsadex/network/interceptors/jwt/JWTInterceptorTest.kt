/*
 * Drives JWTInterceptor and OAuthJwtInterceptor through a real OkHttp client against a
 * MockWebServer. A fake JwtHelper supplies the current token, the credentials and a login adapter
 * that points at the same server. Each test queues replies in order: the first answers the feed
 * call, the next answers the renewal the interceptor makes, and any remaining one answers the
 * retried call. The recorded requests are then read in that same order to check the Authorization
 * header, the renewal path and body, and how the helper's token and flags changed.
 */
package sg.com.selsadex.network.interceptors.jwt

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import sg.com.selsadex.network.login.NetworkLoginAdapter
import sg.com.selsadex.network.login.NetworkLoginInterface
import sg.com.selsadex.network.model.login.LoginRequest
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.OAuthExtendSessionRequest
import sg.com.selsadex.network.model.login.VerifyPurchaseRequest
import sg.com.selsadex.network.model.login.VerifyPurchaseResponse

class JWTInterceptorTest {
    private val server = MockWebServer()

    /**
     * The class is inner so that it can reach server; jwt is a var because
     * onNewToken(LoginResponse) replaces it, which lets the retried call carry the new token.
     */
    private inner class FakeJwtHelper(var jwt: String, val authType: String = "", val refreshToken: String = "") : JwtHelper {
        var notAuthorized = false
        override fun currentJwt() = jwt
        override fun isUserLoggedIn() = true
        override fun currentAuthType() = authType
        // Renewal calls go to the same mock server under /v2/ on a plain client without the
        // interceptor, so they are not intercepted themselves.
        override fun getNetworkInterface(): NetworkLoginInterface =
            NetworkLoginAdapter(server.url("/v2/").toString(), OkHttpClient())
        override fun reloginCredentials() = LoginRequest(username = "u", password = "p")
        override fun extendSessionCredentials() = OAuthExtendSessionRequest(refreshToken = refreshToken)
        override fun reVerifyPurchaseCredentials() = VerifyPurchaseRequest(purchaseToken = "t")
        override fun onNewToken(loginResponse: LoginResponse) {
            jwt = loginResponse.data!!.token
        }
        override fun onNewToken(verifyPurchaseResponse: VerifyPurchaseResponse) {}
        override fun onInvalidSession() {}
        override fun onRefreshQuotaExceeded() {}
        override fun onRefreshNotAuthorized() {
            notAuthorized = true
        }
    }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    /**
     * JWTInterceptor is the default, and the OAuth test passes OAuthJwtInterceptor instead;
     * execute runs synchronously, so every reply it needs has been used when it returns.
     */
    private fun call(helper: JwtHelper, interceptor: BaseJwtInterceptor = JWTInterceptor(helper)) =
        OkHttpClient.Builder().addInterceptor(interceptor).build()
        .newCall(Request.Builder().url(server.url("/v2/feed/home/bt")).build()).execute()

    @Test
    fun expiredTokenIsRenewedByReloginAndTheCallRetried() {
        // Three replies in order: the expired feed call, the login that gives new-jwt, and the
        // retried feed call.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":401,"message":"Token expired"}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":{"token":"new-jwt"}}"""))
        server.enqueue(MockResponse().setBody("payload"))
        val helper = FakeJwtHelper("old-jwt")

        val response = call(helper)

        assertEquals("payload", response.body!!.string())
        // The first request carried the old token with the Bearer prefix.
        assertEquals("Bearer old-jwt", server.takeRequest(10, TimeUnit.SECONDS)!!.getHeader("Authorization"))
        assertEquals("/v2/auth/my-sph/login", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        assertEquals("Bearer new-jwt", server.takeRequest(10, TimeUnit.SECONDS)!!.getHeader("Authorization"))
        // onNewToken stored the token taken from the login reply.
        assertEquals("new-jwt", helper.jwt)
    }

    @Test
    fun rejectedCredentialsGiveBackThe401AndReportNotAuthorized() {
        // Only one reply is queued: a 401 with this message leads to no renewal call, so
        // requestCount stays 1, onRefreshNotAuthorized is called and the 401 reaches the caller.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":401,"message":"Invalid username and/or password"}"""))
        val helper = FakeJwtHelper("old-jwt")

        val response = call(helper)

        assertEquals(401, response.code)
        assertTrue(helper.notAuthorized)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun anIapUsersExpiredTokenIsRenewedOnlyByAVerifiedPurchase() {
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":401,"message":"Token expired"}"""))
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"code":400,"message":"Purchase could not be verified"}"""))
        // With authType IAP the token is renewed through purchase verification with purchaseToken
        // t, not through the login call.
        val helper = FakeJwtHelper("old-jwt", authType = "IAP")

        val response = call(helper)

        assertEquals(401, response.code)
        server.takeRequest(10, TimeUnit.SECONDS)!!
        val verify = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v2/swg/verifyinappandroid", verify.path)
        assertTrue(verify.body.readUtf8().contains("\"t\""))
        // Only two requests are made: after the failed verification there is no retry and no login
        // attempt, and the token stays old-jwt.
        assertEquals(2, server.requestCount)
        assertEquals("old-jwt", helper.jwt)
    }

    @Test
    fun anOAuthSessionIsExtendedWithItsRefreshTokenAndTheCallRetried() {
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":401,"message":"Token expired"}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":{"token":"extended-jwt"}}"""))
        server.enqueue(MockResponse().setBody("payload"))
        // authType is empty here, and OAuthJwtInterceptor renews with extendSessionCredentials,
        // whose refresh token is sent in the body.
        val helper = FakeJwtHelper("old-jwt", refreshToken = "refresh-1")

        val response = call(helper, OAuthJwtInterceptor(helper))

        assertEquals("payload", response.body!!.string())
        server.takeRequest(10, TimeUnit.SECONDS)!!
        val extend = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v2/oauth/mysph/extendsession", extend.path)
        // In the request body the refresh token is named mySPHRefreshToken, not refreshToken as in
        // the Kotlin property.
        assertTrue(extend.body.readUtf8().contains("\"mySPHRefreshToken\":\"refresh-1\""))
        assertEquals("Bearer extended-jwt", server.takeRequest(10, TimeUnit.SECONDS)!!.getHeader("Authorization"))
    }
}

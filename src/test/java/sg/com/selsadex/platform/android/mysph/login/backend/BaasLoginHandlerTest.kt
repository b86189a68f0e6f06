package sg.com.selsadex.platform.android.mysph.login.backend

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.mysph.login.BackendServiceRoute
import sg.com.selsadex.platform.android.mysph.login.Environment
import sg.com.selsadex.platform.android.mysph.login.LoginConfig
import sg.com.selsadex.platform.android.mysph.login.LoginFlowConfig
import sg.com.selsadex.platform.android.mysph.login.backend.api.LoginHandler
import sg.com.selsadex.platform.android.mysph.login.backend.api.LoginHandlerBuilderFactory
import sg.com.selsadex.platform.android.mysph.login.backend.api.ResponseStatus
import sg.com.selsadex.platform.android.mysph.login.backend.data.ExtendWithPurgeRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.LogoutRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthExtendSessionRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthLoginRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.Session

@RunWith(RobolectricTestRunner::class)
class BaasLoginHandlerTest {
    private val server = MockWebServer()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    private fun handler(route: (String) -> BackendServiceRoute = { BackendServiceRoute.BAAS(it, "app-key") }): LoginHandler {
        val config = LoginConfig(
            appNameForLogin = "BT-Android",
            deviceId = "device-1",
            backendServiceRoute = route(server.url("/").toString()),
            environment = Environment.UAT,
            defaultLoginFlowConfig = LoginFlowConfig(),
        )
        return LoginHandlerBuilderFactory()
            .createLoginHandlerBuilder(Interceptor { it.proceed(it.request()) }, config, enableLogger = false)
            .build()
    }

    private val loginBody = """{"code":200,"message":"OK","data":{"token":"jwt","mySPHRefreshToken":"refresh",
        |"sessionId":"s1","userType":"bt_premium"}}""".trimMargin()

    @Test
    fun loginPostsTheAuthCodeAndMapsTheSession() = runBlocking {
        server.enqueue(MockResponse().setBody(loginBody))

        val response = handler().login(OAuthLoginRequest(appName = "BT-Android", authCode = "abc"))

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v2/oauth/account/login", request.path)
        assertEquals("app-key", request.getHeader("x-api-key"))
        assertTrue(request.body.readUtf8().contains("\"authCode\":\"abc\""))
        assertEquals(ResponseStatus.Ok, response.status)
        assertEquals("jwt" to "refresh", response.getTokens())
        assertTrue(response.data!!.isLoggedIn())
    }

    @Test
    fun extendSessionMapsResultCodesOfRejectedSessions() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":401,"message":"expired","resultCode":"1007"}"""))
        server.enqueue(MockResponse().setResponseCode(424).setBody("""{"code":424,"message":"quota"}"""))

        val expired = handler().extendSession("jwt", OAuthExtendSessionRequest(refreshToken = "r"))
        val quota = handler().extendSession("jwt", OAuthExtendSessionRequest(refreshToken = "r"))

        assertEquals("Bearer jwt", server.takeRequest(10, TimeUnit.SECONDS)!!.getHeader("Authorization"))
        assertEquals(ResponseStatus.ErrRefreshTokenExpired, expired.status)
        assertEquals(ResponseStatus.ErrQuotaExceeded, quota.status)
        assertEquals(null, expired.getTokens())
    }

    @Test
    fun checkDeviceListsTheSessionsAndExtendWithPurgeSendsThem() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"OK","data":[
            {"deviceId":"d1","deviceName":"Pixel","sessionId":"s1"},{"deviceId":"d2","sessionId":"s2"}]}"""))
        server.enqueue(MockResponse().setBody(loginBody))

        val devices = handler().checkDevice()
        val purged = handler().extendWithPurge(
            "jwt",
            ExtendWithPurgeRequest(refreshToken = "r", sessions = devices.data!!.map { Session(it.deviceId, it.sessionId) }),
        )

        assertEquals(listOf("d1", "d2"), devices.data!!.map { it.deviceId })
        assertEquals("/v2/oauth/account/checkdevice", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        val purge = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v2/oauth/account/extendwithpurge", purge.path)
        assertTrue(purge.body.readUtf8().contains("\"sessionId\":\"s2\""))
        assertEquals(ResponseStatus.Ok, purged.status)
    }

    @Test
    fun validateAndLogoutUseTheIdpfRoutesOnIdpf() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"OK","validJwt":false}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"OK"}"""))
        val idpf = handler { BackendServiceRoute.IDPF(it, "idpf-key") }

        val validation = idpf.validateJwtToken()
        val logout = idpf.logout("jwt", LogoutRequest(deviceId = "device-1", sessionId = "s1"))

        assertEquals("/v1/mobile/jwt/validate", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        assertEquals("/v1/mobile/logout", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        assertFalse(validation.validJwt)
        assertEquals(200, logout.code)
    }

    @Test
    fun anIdpfErrorWithoutBodyKeepsItsStatusCode() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(401))

        val logout = handler { BackendServiceRoute.IDPF(it, "idpf-key") }.logout("jwt", LogoutRequest(deviceId = "device-1", sessionId = "s1"))

        assertEquals(401, logout.code)
    }
}

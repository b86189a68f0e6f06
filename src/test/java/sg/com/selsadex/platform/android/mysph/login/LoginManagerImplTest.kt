package sg.com.selsadex.platform.android.mysph.login

import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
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
import sg.com.selsadex.platform.android.commonutil.androidlogger.TimberLogger
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.mysph.login.storage.CredentialStorageImpl
import sg.com.selsadex.platform.android.mysph.login.usecases.results.ExtendSessionResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.GetDevicesResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.LogoutResult

@RunWith(RobolectricTestRunner::class)
class LoginManagerImplTest {
    private val server = MockWebServer()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val storage = CredentialStorageImpl(context)

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    private fun manager() = LoginManagerImpl(
        context = context,
        loginConfig = LoginConfig(
            deviceId = "device-1",
            backendServiceRoute = BackendServiceRoute.BAAS(server.url("/").toString(), "key"),
            environment = Environment.PROD,
            defaultLoginFlowConfig = LoginFlowConfig(),
        ),
        logger = TimberLogger(),
        storage = storage,
    )

    private val session = LoginData(token = "old-jwt", mySPHRefreshToken = "refresh", sessionId = "s1", userType = "bt_premium")

    @Test
    fun extendSessionStoresTheRenewedLogin() = runBlocking {
        storage.setData(session)
        server.enqueue(MockResponse().setBody("""{"code":200,"data":{"token":"new-jwt","mySPHRefreshToken":"r2","sessionId":"s1"}}"""))

        val result = manager().extendSession()

        assertEquals("new-jwt", (result as ExtendSessionResult.Success).loginData.token)
        assertEquals("new-jwt", CredentialStorageImpl(context).getData()!!.token)
        assertTrue(server.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8().contains("\"mySPHRefreshToken\":\"refresh\""))
    }

    @Test
    fun anExpiredRefreshTokenLogsTheUserOut() = runBlocking {
        storage.setData(session)
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":401,"resultCode":"1007"}"""))

        assertEquals(ExtendSessionResult.Error.RefreshTokenExpired, manager().extendSession())
        val cleared = storage.getData()!!
        assertFalse(cleared.isLoggedIn())
        assertEquals("", cleared.mySPHRefreshToken)
    }

    @Test
    fun logoutClearsTheLoginEvenWhenTheBackendFails() = runBlocking {
        storage.setData(session)
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"code":500,"message":"down"}"""))

        assertTrue(manager().logout() is LogoutResult.Error)
        assertEquals("old-jwt", server.takeRequest(10, TimeUnit.SECONDS)!!.getHeader("Authorization")!!.removePrefix("Bearer "))
        assertFalse(storage.getData()!!.isLoggedIn())
    }

    @Test
    fun loggedInDevicesCarryTheStoredJwt() = runBlocking {
        storage.setData(session)
        server.enqueue(MockResponse().setBody("""{"code":200,"data":[{"deviceId":"d1"},{"deviceId":"d2"}]}"""))

        val devices = manager().getLoggedInDevices() as GetDevicesResult.Success

        assertEquals(listOf("d1", "d2"), devices.devices.map { it.deviceId })
        assertEquals("Bearer old-jwt", server.takeRequest(10, TimeUnit.SECONDS)!!.getHeader("Authorization"))
    }
}

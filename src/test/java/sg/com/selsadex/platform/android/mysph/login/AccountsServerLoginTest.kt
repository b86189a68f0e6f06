package sg.com.selsadex.platform.android.mysph.login

import androidx.test.core.app.ApplicationProvider
import java.nio.file.Paths
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.AccountsServer
import sg.com.selsadex.platform.android.commonutil.androidlogger.TimberLogger
import sg.com.selsadex.platform.android.mysph.login.backend.api.ResponseStatus
import sg.com.selsadex.platform.android.mysph.login.backend.data.ExtendWithPurgeRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthLoginRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.Session
import sg.com.selsadex.platform.android.mysph.login.storage.CredentialStorageImpl
import sg.com.selsadex.platform.android.mysph.login.usecases.results.ExtendSessionResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.GetDevicesResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.JwtValidateResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.LogoutResult

/** The login SDK against the local account backend replacement, on the IDPF route. */
@RunWith(RobolectricTestRunner::class)
class AccountsServerLoginTest {
    private val server = AccountsServer(Paths.get("stubs/servers/data/accounts"), "local-key")
    private val baseUrl = server.start()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @After
    fun tearDown() = server.stop()

    private fun manager(deviceId: String) = LoginManagerImpl(
        context = context,
        loginConfig = LoginConfig(
            deviceId = deviceId,
            backendServiceRoute = BackendServiceRoute.IDPF(baseUrl, "local-key"),
            environment = Environment.DEV,
            defaultLoginFlowConfig = LoginFlowConfig(),
        ),
        logger = TimberLogger(),
        storage = CredentialStorageImpl(context),
    )

    @Test
    fun sessionLifecycleAndDeviceQuota() = runBlocking {
        val phone = manager("phone")
        val login = LoginManagerImpl.loginHandler.login(OAuthLoginRequest(authCode = "abc", deviceId = "phone"))
        phone.setLoginData(login.data!!)

        val renewed = phone.extendSession() as ExtendSessionResult.Success
        assertTrue(renewed.loginData.token != login.data!!.token)
        assertEquals(renewed.loginData.token, phone.getLiveJwtToken(10.minutes))
        assertEquals(JwtValidateResult.ValidToken, phone.validateJwtToken(androidx.activity.ComponentActivity()) {})

        // The second device fits the quota of 2; the third is refused until one is purged.
        manager("tablet")
        assertEquals(ResponseStatus.Ok, LoginManagerImpl.loginHandler.login(OAuthLoginRequest(authCode = "abc", deviceId = "tablet")).status)
        val third = LoginManagerImpl.loginHandler.login(OAuthLoginRequest(authCode = "abc", deviceId = "laptop"))
        assertEquals(ResponseStatus.ErrQuotaExceeded, third.status)
        val devices = (phone.getLoggedInDevices() as GetDevicesResult.Success).devices
        assertEquals(listOf("phone", "tablet"), devices.map { it.deviceId })
        val purged = LoginManagerImpl.loginHandler.extendWithPurge(
            renewed.loginData.token,
            ExtendWithPurgeRequest(refreshToken = third.data!!.mySPHRefreshToken, sessions = listOf(Session("tablet", devices[1].sessionId))),
        )
        assertEquals(ResponseStatus.Ok, purged.status)

        assertEquals(LogoutResult.Success, phone.logout())
        assertEquals(ExtendSessionResult.Error.NoJwtToken, phone.extendSession())
    }
}

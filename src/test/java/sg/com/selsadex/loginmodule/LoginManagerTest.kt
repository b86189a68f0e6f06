/*
 * Exercises LoginManager's login, logout, session restore, JWT validation, purchase verification,
 * web-login redirect and biometric opt-in against a MockWebServer. Its /v2/ base URL is set as a
 * system property before each manager is built. setUp loads the web-login, biometric-dialog and
 * test Koin modules, and builds a manager on a session backed by a plain SharedPreferences store.
 * The test module serves that store as the encrypted store and that manager as LoginManager. Rx
 * runs on trampoline schedulers, so calls that go through Rx finish before the asserts; tearDown
 * unloads the modules and resets the plugins and properties.
 */
package sg.com.selsadex.loginmodule

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import androidx.activity.ComponentActivity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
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
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.unloadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import sg.com.selsadex.loginmodule.callbacks.LoginCallback
import sg.com.selsadex.loginmodule.callbacks.OAuthLogoutResponse
import sg.com.selsadex.loginmodule.callbacks.VerifyPurchaseCallback
import sg.com.selsadex.loginmodule.data.StorageProvider
import sg.com.selsadex.loginmodule.data.impl.OAuthUserSession
import sg.com.selsadex.loginmodule.data.impl.SharedPreferencesImpl
import sg.com.selsadex.loginmodule.data.impl.UnauthorizedException
import sg.com.selsadex.loginmodule.data.weblogin.WebLoginModuleParams
import sg.com.selsadex.loginmodule.di.biometricDialogModule
import sg.com.selsadex.loginmodule.di.webLoginModule
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.external.data.OldLoginInfoProvider
import sg.com.selsadex.loginmodule.external.data.UserType
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.loginmodule.external.data.login.LoginType
import sg.com.selsadex.loginmodule.states.LoggedInState
import sg.com.selsadex.loginmodule.states.LoggedOutState
import sg.com.selsadex.loginmodule.store.refreshtoken.impl.RefreshTokenEmptyImpl
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlActivity
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlActivityCommand
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlActivityState
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlViewModel
import sg.com.selsadex.network.model.login.AppParams
import sg.com.selsadex.network.model.login.LoginData
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.OAuthLoginRequest

/**
 * The login jobs through LoginManager as the app builds it (Builder and the Koin module), against
 * a MockWebServer standing for the news API's login host.
 */
@RunWith(RobolectricTestRunner::class)
class LoginManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()
    // The encrypted stores need the AndroidKeyStore, which Robolectric lacks; plain files stand in.
    private val store = SharedPreferencesImpl(context.getSharedPreferences("login-test", Context.MODE_PRIVATE))
    /**
     * The session writes through the same plain store that the test module serves under
     * encryptedSharedPref.
     */
    private val session = OAuthUserSession("0123456789abcdef", context, RefreshTokenEmptyImpl(), store)
    /**
     * Assigned in setUp. The single below reads it only when first resolved, so Koin hands out
     * this test's manager as long as nothing resolves it earlier.
     */
    private lateinit var manager: LoginManager
    private val testModule = module {
        single<StorageProvider>(named("encryptedSharedPref")) { store }
        single<LoginManager> { manager }
    }

    /**
     * Reused by the password-login and web-login tests; the bt_premium user type is expected to
     * map to UserType.PAID.
     */
    private val loginJson = """{"code":200,"message":"success","data":{"token":"jwt-1","userType":"bt_premium",
        "username":"reader@example.com","sessionId":"s-1"}}"""

    @Before
    fun setUp() {
        server.start()
        // Set before the manager is built so that its calls go to the mock server; request paths
        // therefore start with /v2/.
        System.setProperty("bt.newsapi.url", server.url("/v2/").toString())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Koin is started only when no container is running; later tests reuse the running one.
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(context) }
        // The start's LoginManager goes with its module first: overridden by this test's, it would stay in
        // webLoginModule's definition and be the next start's.
        unloadKoinModules(webLoginModule)
        loadKoinModules(listOf(webLoginModule, biometricDialogModule, testModule))
        // Written to the store before the manager is built below.
        store.setBoolean("sg.com.selsadex.loginmodule.IMPORT_PREVIOUS", false)
        val params = WebLoginModuleParams.Builder(context)
            .setXApiKey("key")
            .setAppParams(AppParams.Builder().build())
            .build()
        // setUserSession puts the plain-store session above into the manager.
        manager = LoginManager.Builder(params).setUserSession(session).build()
    }

    @After
    fun tearDown() {
        // Unloads the same three modules, so the next setUp can load them again.
        unloadKoinModules(listOf(webLoginModule, biometricDialogModule, testModule))
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        System.clearProperty("bt.newsapi.url")
        server.shutdown()
    }

    /**
     * An OldLoginInfoProvider with empty fields that reports no earlier login.
     */
    private val noOldLogin = object : OldLoginInfoProvider {
        override val username = ""
        override val password = ""
        override val deviceId = ""
        override val loginType = ""
        override val biometricEnabled = false
        override fun wasLoggedIn() = false
    }

    /**
     * A full password-login request whose token entry is empty.
     */
    private fun credentials() = ApiRequestData(loginCredentials = hashMapOf(
        "servicecode" to "bt", "devicecode" to "phone", "username" to "reader@example.com",
        "password" to "reader-password", "deviceid" to "d-1", "devicename" to "Pixel", "osname" to "android",
        "osversion" to "15", "appname" to "bt", "appversion" to "1", "token" to ""))

    /**
     * Seeds a paid, logged-in session with JWT jwt-1 straight into the store, with no network
     * call.
     */
    private fun loggedIn() {
        session.saveSession(credentials())
        session.saveLoginResponseWithJwtToken(
            LoginResponse(200, LoginData("jwt-1", userType = "bt_premium"), "")
        )
        session.isUserLogout = false
    }

    @Test
    fun startRestoresAStoredPaidSession() {
        loggedIn()
        // init with an empty request restores state from the seeded session, and no response is
        // queued on the server.
        manager.init(ApiRequestData(), noOldLogin)

        assertTrue(manager.currState is LoggedInState)
        assertEquals(UserType.PAID, manager.getUserType())
        assertTrue(manager.isSubscriber())
        // The stored password login is reported as the LOGIN auth type.
        assertEquals("LOGIN", manager.currentAuthType())
    }

    /**
     * Written by the login callback; it stays null if the callback never fires.
     */
    private var response: String? = null

    @Test
    fun passwordLoginStoresTheTokenAndTellsTheCallback() {
        server.enqueue(MockResponse().setBody(loginJson))
        manager.add(object : LoginCallback {
            override fun parseLoginResponse(response: String) { this@LoginManagerTest.response = response }
        })

        manager.login(credentials())

        // takeRequest waits up to one second and returns null if no request came, which the !!
        // turns into a failure.
        assertEquals("/v2/auth/my-sph/login", server.takeRequest(1, TimeUnit.SECONDS)!!.path)
        assertTrue(response!!.contains("jwt-1"))
        assertTrue(manager.isUserLoggedIn())
        assertEquals("jwt-1", manager.getJwtToken())
        assertEquals(UserType.PAID, manager.getUserType())
    }

    @Test
    fun wrongPasswordReportsUnauthorizedAndStaysLoggedOut() {
        // A 401 on login is expected to reach loginError as an UnauthorizedException.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":401,"message":"Invalid username and/or password"}"""))
        var failure: Throwable? = null
        manager.add(object : LoginCallback {
            override fun loginError(error: Throwable) { failure = error }
        })

        manager.login(credentials())

        assertTrue(failure is UnauthorizedException)
        assertTrue(manager.currState is LoggedOutState)
        assertFalse(manager.isUserLoggedIn())
    }

    @Test
    fun oauthLogoutClearsTheSession() {
        loggedIn()
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"success"}"""))
        var result: OAuthLogoutResponse? = null

        // With revokeToken true, the logout is sent with the session's JWT as a bearer token.
        // Afterwards the session is emptied and the user type falls back to LOGGED_OUT.
        manager.logoutOAuthUser("d-1", { result = it }, revokeToken = true)

        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/v2/oauth/mysph/logout", request.path)
        assertEquals("Bearer jwt-1", request.getHeader("Authorization"))
        assertTrue(result is OAuthLogoutResponse.Success)
        assertFalse(manager.isUserLoggedIn())
        assertEquals("", manager.getJwtToken())
        assertEquals(UserType.LOGGED_OUT, manager.getUserType())
    }

    @Test
    fun connectedDevicesAreListedFromTheServer() = runBlocking {
        loggedIn()
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":[
            {"deviceId":"d-1","deviceName":"Pixel"},{"deviceId":"d-2","deviceName":"Tablet"}]}"""))

        val devices = manager.getOAuthConnectedDevices()

        assertEquals("/v2/oauth/mysph/checkdevice", server.takeRequest(1, TimeUnit.SECONDS)!!.path)
        assertEquals(listOf("Pixel", "Tablet"), devices.map { it.deviceName })
    }

    @Test
    fun expiredTokenWithoutRefreshTokenRevokesBiometricsAndRaisesTheDialog() {
        loggedIn()
        // Allowed first, so that the revocation is visible afterwards.
        manager.biometricWorker.setPermissions(BiometricWorker.STATUS.USER_ALLOWED)
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":401,"message":"Token expired"}"""))
        // Only a web-login manager carries the OAuth helper that raises the dialog.
        val params = WebLoginModuleParams.Builder(context).setEnableOktaLogin(true).build()
        val oauthManager = LoginManager.Builder(params).setUserSession(session).build()

        // The 401 surfaces as an exception, which is caught here and checked only for failure.
        val failed = runCatching { runBlocking { oauthManager.getOAuthConnectedDevices() } }.isFailure

        assertTrue(failed)
        // Read through the first manager. Both managers use the same session and store, so the
        // change is expected to show there too.
        assertEquals(BiometricWorker.STATUS.USER_NOT_ALLOWED, manager.biometricWorker.getPermissions())
        assertEquals(true, oauthManager.dialogTokenEmptyEvent.value)
    }

    @Test
    fun invalidTokenOnValidationLogsOut() {
        loggedIn()
        // A 401 with validJwt false is expected to end the session and empty the stored token.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":401,"message":"Invalid session","validJwt":false}"""))

        manager.validateJwtToken()

        assertEquals("/v2/jwt/validate", server.takeRequest(1, TimeUnit.SECONDS)!!.path)
        assertFalse(manager.isUserLoggedIn())
        assertEquals("", session.getToken())
    }

    @Test
    fun verifiedPurchaseMakesThePaidIapUser() {
        // The server answers with a new JWT, jwt-iap.
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":{"token":"jwt-iap"}}"""))
        var verified = false
        manager.setVerifyPurchaseCallback(object : VerifyPurchaseCallback {
            override fun verifyPurchaseSuccess() { verified = true }
            override fun verifyPurchaseError(message: String?) {}
        })

        // init runs first, so verifyPurchase works on an initialised, logged-out manager.
        manager.init(ApiRequestData(), noOldLogin)
        manager.verifyPurchase(ApiRequestData(loginType = LoginType.INAPPPURCHASE.name,
            loginCredentials = hashMapOf("purchaseToken" to "ptoken", "subscriptionId" to "bt.monthly")))

        assertEquals("/v2/swg/verifyinappandroid", server.takeRequest(1, TimeUnit.SECONDS)!!.path)
        assertTrue(verified)
        assertEquals(UserType.PAID, manager.getUserType())
        // A verified in-app purchase is reported as the IAP auth type.
        assertEquals("IAP", manager.currentAuthType())
    }

    @Test
    fun rejectedPurchaseLeavesTheUserUnpaid() {
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"code":400,"message":"Invalid purchase"}"""))
        var error: String? = null
        manager.setVerifyPurchaseCallback(object : VerifyPurchaseCallback {
            override fun verifyPurchaseSuccess() {}
            override fun verifyPurchaseError(message: String?) { error = message }
        })

        manager.init(ApiRequestData(), noOldLogin)
        // No loginType is set here; the error callback is expected to get the body's message field
        // unchanged.
        manager.verifyPurchase(ApiRequestData(loginCredentials = hashMapOf("purchaseToken" to "ptoken")))

        assertEquals("Invalid purchase", error)
        assertEquals(UserType.LOGGED_OUT, manager.getUserType())
    }

    @Test
    fun webLoginRedirectExchangesTheCodeForAToken() {
        server.enqueue(MockResponse().setBody(loginJson))
        // The view model is given no manager, yet the asserts read this test's manager, so it is
        // expected to resolve it through the test module.
        val viewModel = LoginRedirectUrlViewModel()

        // The auth code is the code query parameter of the redirect URI, abc here.
        viewModel.handleOktaLoginCallback("sg.com.selsadex.appbt://login?code=abc", OAuthLoginRequest(deviceId = "d-1"))

        // The exchange runs on the main dispatcher, then on the IO dispatcher.
        val deadline = System.currentTimeMillis() + 5000
        // Idles the main looper in 10 ms steps until the state leaves Loading or 5 seconds pass.
        while (viewModel.uiStateLiveData.value == LoginRedirectUrlActivityState.Loading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/v2/oauth/mysph/login", request.path)
        // The auth code travels in the JSON request body under authCode.
        assertTrue(request.body.readUtf8().contains("\"authCode\":\"abc\""))
        assertEquals("jwt-1", manager.getJwtToken())
        assertTrue(manager.isUserLoggedIn())
    }

    @Test
    fun webLoginRedirectWithoutCodeAborts() {
        val viewModel = LoginRedirectUrlViewModel()

        // Without a code parameter, the view model aborts before any request, so the server sees
        // none.
        viewModel.handleOktaLoginCallback("sg.com.selsadex.appbt://login?error=denied", OAuthLoginRequest())

        val command = viewModel.commandLiveData.value as LoginRedirectUrlActivityCommand.AbortWithError
        assertEquals("Missing AuthCode", command.errMessage)
        assertEquals(0, server.requestCount)
    }
    @Test
    fun allowingBiometricsOpensTheWebLoginToConfirmAndDenyingStoresIt() {
        // Fakes fingerprint hardware with one enrolled fingerprint, so biometrics count as
        // available.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val fingerprints = Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java))
        fingerprints.setIsHardwareDetected(true)
        fingerprints.setDefaultFingerprints(1)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        // Allowing starts LoginRedirectUrlActivity for a result, so the user confirms through the
        // web login.
        manager.userAllowBiometric(true, activity)

        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(LoginRedirectUrlActivity::class.java.name, started.component!!.className)

        // Denying needs no confirmation and stores USER_NOT_ALLOWED at once.
        manager.userAllowBiometric(false, activity)

        assertEquals(BiometricWorker.STATUS.USER_NOT_ALLOWED, manager.biometricWorker.getPermissions())
        assertFalse(manager.biometricEnabled())
    }
}

/*
 * Checks the app's login wiring with a MockWebServer and a Koin module that supplies the test's
 * store, LoginManager and campaign use case. setUp seeds a campaign journey time and points the
 * news API property at the server. It also makes Rx synchronous and loads the modules, and builds
 * the LoginManager last. The callback tests parse raw answers: a 401 revokes biometrics and leaves
 * the campaign data, and a 200 clears it. The Google tests send a credential through Firebase to
 * the googlelogin endpoint, or fail the login before any request. The last test checks the toast
 * shown for a failed web login.
 */
package sg.com.selsadex.appbt.views.login

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.robolectric.Shadows.shadowOf
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Tasks
import com.selsadex.rewardsmodule.data.CampaignSharedPreferences
import com.selsadex.rewardsmodule.usecase.CampaignUseCase
import okhttp3.OkHttpClient
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.network.rewards.RewardsApi
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import sg.com.selsadex.appbt.BTApplicationLoginCallback
import sg.com.selsadex.appbt.di.appLoginModule
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.StorageProvider
import sg.com.selsadex.loginmodule.data.impl.OAuthUserSession
import sg.com.selsadex.loginmodule.data.impl.SharedPreferencesImpl
import sg.com.selsadex.loginmodule.data.weblogin.WebLoginModuleParams
import sg.com.selsadex.loginmodule.di.biometricDialogModule
import sg.com.selsadex.loginmodule.di.webLoginModule
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.store.refreshtoken.impl.RefreshTokenEmptyImpl
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlResponse
import sg.com.selsadex.network.model.login.AppParams

/**
 * The app's login callback (unauthorized answers, campaign data on success), Google sign-in through
 * the Firebase stand-in to the login server, and the web login's failure message.
 */
@RunWith(RobolectricTestRunner::class)
class AppLoginTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()
    /**
     * A named preferences file keeps this test's stored values apart from the app's own
     * preferences.
     */
    private val store = SharedPreferencesImpl(context.getSharedPreferences("app-login-test", Context.MODE_PRIVATE))
    private val session = OAuthUserSession("0123456789abcdef", context, RefreshTokenEmptyImpl(), store)
    /**
     * It is assigned at the end of setUp; testModule's single block reads it only when first
     * resolved, so it gets the manager built there.
     */
    private lateinit var loginManager: LoginManager
    private val campaignPrefs = CampaignSharedPreferences(context)
    /** 1 once the campaign store was cleared (setUp puts a journey time in it). */
    private val campaignCleared get() = if (campaignPrefs.getGamificationJourneyCompletedTime() == 0L) 1 else 0
    private val testModule = module {
        single<StorageProvider>(named("encryptedSharedPref")) { store }
        single { loginManager }
        // The use case is created on first request and reads ProductConfig.publication at that
        // moment.
        single { CampaignUseCase(RewardsApi(ProductConfig.publication, OkHttpClient()), campaignPrefs) }
    }
    private val modules = listOf(webLoginModule, biometricDialogModule, appLoginModule, testModule)

    @Before
    fun setUp() {
        server.start()
        // A non-zero journey time makes a later clear visible through campaignCleared.
        campaignPrefs.setGamificationJourneyCompletedTime(1L)
        System.setProperty("bt.newsapi.url", server.url("/v2/").toString())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        Utils.init(context)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Koin is only started when no context exists yet, because starting a second one would
        // fail.
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(context) }
        loadKoinModules(modules)
        // Stored as false so the login module does not try to import a previous session.
        store.setBoolean("sg.com.selsadex.loginmodule.IMPORT_PREVIOUS", false)
        val params = WebLoginModuleParams.Builder(context).setXApiKey("key")
            .setAppParams(AppParams.Builder().build()).build()
        loginManager = LoginManager.Builder(params).setUserSession(session).build()
    }

    @After
    fun tearDown() {
        // Unloading the modules drops their singletons, so the next test's LoginManager and store
        // are the ones resolved.
        unloadKoinModules(modules)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        System.clearProperty("bt.newsapi.url")
        server.shutdown()
    }

    @Test
    fun unauthorizedAnswerRevokesBiometricsAndKeepsCampaignData() {
        BTApplicationLoginCallback().parseLoginResponse("""{"code":401,"message":"Invalid username and/or password"}""")

        assertEquals(BiometricWorker.STATUS.USER_NOT_ALLOWED, loginManager.biometricWorker.getPermissions())
        // 0 means the journey time set in setUp is still there after the 401.
        assertEquals(0, campaignCleared)
    }

    @Test
    fun successfulAnswerClearsCampaignData() {
        BTApplicationLoginCallback().parseLoginResponse("""{"code":200,"message":"success","data":{"token":"jwt-1"}}""")

        assertEquals(1, campaignCleared)
        assertNotEquals(BiometricWorker.STATUS.USER_NOT_ALLOWED, loginManager.biometricWorker.getPermissions())
    }

    @Test
    fun googleAccountSignsInWithItsTokenAtTheLoginServer() {
        // Only one answer is queued; it serves the single googlelogin request.
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"success","data":{"token":"jwt-g","userType":"bt_premium"}}"""))
        val repo = GlobalContext.get().get<GoogleLoginRepo>()
        loginManager.startLogin()

        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-id-token", null))
            .addOnCompleteListener(GoogleSignInCompleteListener(repo, "google-id-token"))
        // Running the main looper delivers the sign-in completion to the listener, which then
        // calls the login server.
        shadowOf(Looper.getMainLooper()).idle()

        // takeRequest returns null when nothing arrives within 2 seconds, and the !! then fails
        // the test.
        val request = server.takeRequest(2, TimeUnit.SECONDS)!!
        // The path is the "/v2/" base from setUp followed by the Google login route.
        assertEquals("/v2/auth/my-sph/googlelogin", request.path)
        assertTrue(request.body.readUtf8().contains("google-id-token"))
    }

    @Test
    fun failedGoogleSignInFailsTheLogin() {
        var failure: Throwable? = null
        loginManager.add(object : sg.com.selsadex.loginmodule.callbacks.LoginCallback {
            override fun loginError(error: Throwable) { failure = error }
        })
        loginManager.startLogin()

        // Tasks.forException builds a task that has already failed, with a cancelled status.
        GlobalContext.get().get<GoogleLoginRepo>().authWithGoogle(Tasks.forException(ApiException(Status.RESULT_CANCELED)))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(failure != null)
        // Zero requests shows that the failure stopped the flow before any call to the login
        // server.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun webLoginFailureIsShown() {
        WebLoginResponseHandler().invoke(LoginRedirectUrlResponse.Failure("Login was cancelled."))

        assertEquals("Login was cancelled.", ShadowToast.getTextOfLatestToast())
    }
}

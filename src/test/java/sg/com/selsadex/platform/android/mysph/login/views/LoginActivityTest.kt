package sg.com.selsadex.platform.android.mysph.login.views

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.browser.auth.AuthTabIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.platform.android.commonutil.androidlogger.TimberLogger
import sg.com.selsadex.platform.android.commonutil.web.DefaultAuthTabLauncher
import sg.com.selsadex.platform.android.commonutil.web.testing.FakeDefaultAuthTabLauncher
import sg.com.selsadex.platform.android.mysph.login.BackendServiceRoute
import sg.com.selsadex.platform.android.mysph.login.Environment
import sg.com.selsadex.platform.android.mysph.login.LightBoxVersion
import sg.com.selsadex.platform.android.mysph.login.LoginConfig
import sg.com.selsadex.platform.android.mysph.login.LoginFlowConfig
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val server = MockWebServer()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private lateinit var manager: LoginManagerImpl

    @Before
    fun setUp() {
        server.start()
        manager = LoginManagerImpl(
            context = context,
            loginConfig = LoginConfig(
                appNameForLogin = "BT-Android",
                loginRedirectUrl = "https://accounts.example/mysph/login/callback",
                backendServiceRoute = BackendServiceRoute.BAAS(server.url("/").toString(), "key"),
                environment = Environment.UAT,
                defaultLoginFlowConfig = LoginFlowConfig(),
            ),
            logger = TimberLogger(),
        )
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun startOpensTheLoginPageInTheAuthTab() {
        val fake = FakeDefaultAuthTabLauncher()
        LoginActivity.authTabLauncher = fake
        val input = LoginActivityContract.Input(LoginFlowConfig(LightBoxVersion.LightBox2("bt")))

        Robolectric.buildActivity(LoginActivity::class.java, LoginActivityContract().createIntent(context, input)).setup()

        assertEquals("static.uat.idp.example", Uri.parse(fake.launchedParams!!.url).host)
    }

    @Test
    fun theAuthTabReturnsOnTheLoginRedirect() {
        val browser = ComponentName("com.example.browser", "com.example.browser.Tabs")
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http") })
            addServiceIfNotPresent(browser)
            addIntentFilterForService(browser, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
        }
        shadowOf(context as Application).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        LoginActivity.authTabLauncher = DefaultAuthTabLauncher()

        val activity = Robolectric.buildActivity(LoginActivity::class.java, LoginActivityContract().createIntent(context, LoginActivityContract.Input(LoginFlowConfig()))).setup().get()

        val tab = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("accounts.example", tab.getStringExtra(AuthTabIntent.EXTRA_HTTPS_REDIRECT_HOST))
        assertEquals("/mysph/login/callback", tab.getStringExtra(AuthTabIntent.EXTRA_HTTPS_REDIRECT_PATH))
    }

    @Test
    fun theRedirectCodeIsExchangedAndTheSessionStored() {
        server.enqueue(MockResponse().setBody("""{"code":200,"data":{"token":"jwt","sessionId":"s1","mySPHRefreshToken":"r"}}"""))
        val fake = FakeDefaultAuthTabLauncher()
        LoginActivity.authTabLauncher = fake
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivityContract().createIntent(context, LoginActivityContract.Input(LoginFlowConfig()))).setup()
        val state = Uri.parse(Uri.parse(fake.launchedParams!!.url).getQueryParameter("fromURI")).getQueryParameter("state")

        val activity = login.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://accounts.example/mysph/login/callback?code=abc").buildUpon().appendQueryParameter("state", state).build())).get()
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        repeat(50) {
            if (!activity.isFinishing) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        assertTrue(request.body.readUtf8().contains("\"authCode\":\"abc\""))
        assertTrue(activity.isFinishing)
        val result = LoginActivityContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals(LoginActivityResponse.Success, result)
        assertEquals("jwt", runBlocking { manager.getLoginData() }!!.token)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aRedirectWithoutTheLoginPagesStateIsNotExchanged() {
        LoginActivity.authTabLauncher = FakeDefaultAuthTabLauncher()
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivityContract().createIntent(context, LoginActivityContract.Input(LoginFlowConfig()))).setup()

        val activity = login.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://accounts.example/mysph/login/callback?code=abc"))).get()

        val result = LoginActivityContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertTrue(result is LoginActivityResponse.Failure)
        assertEquals(0, server.requestCount)
    }
}

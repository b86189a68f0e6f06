package sg.com.selsadex.platform.android.mysph.login

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LoginConfigTest {
    private fun params(redirectUrl: String) = LoginConfig.CreationParameters(
        environment = Environment.DEV,
        projectConfig = ProjectConfig(serviceCode = "Bt", appPackageId = "sg.com.selsadex.appbt", redirectUrl = redirectUrl),
        analyticsDeviceId = "analytics-1",
        webLoginAuthServer = "auth",
        webLoginUrlClientId = "client",
        backendServiceRoute = BackendServiceRoute.BAAS("https://baas.example/", "key"),
        defaultLoginFlowConfig = LoginFlowConfig(),
        defaultUiConfig = UiConfig(),
        concurrencyDeviceId = "concurrency-1",
    )

    @Test
    @Config(sdk = [35])
    fun androidTwelveAndAboveAcceptOnlyTheSecureAppLink() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertNull(LoginConfig.create(context, params("myapp://login")))

        val config = LoginConfig.create(context, params("HTTPS://Accounts.Example/mysph/login/callback/"))!!
        assertEquals("BT-Android", config.appNameForLogin)
        assertEquals("bt", config.appServiceCode)
        assertEquals("concurrency-1", config.deviceId)
        assertEquals("https://dev-static.accounts.example/portal/standalone/marketingConsent.html", config.webMarketingConsentUrl)
    }

    @Test
    @Config(sdk = [30])
    fun olderAndroidAcceptsAnyRedirect() {
        val config = LoginConfig.create(ApplicationProvider.getApplicationContext(), params("myapp://login"))
        assertEquals("myapp://login", config!!.loginRedirectUrl)
    }
}

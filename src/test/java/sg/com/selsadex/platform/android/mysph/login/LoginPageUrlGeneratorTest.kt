package sg.com.selsadex.platform.android.mysph.login

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.mysph.login.urlGenerator.LoginPageUrlGenerator

@RunWith(RobolectricTestRunner::class)
class LoginPageUrlGeneratorTest {
    private val config = LoginConfig(
        appVersion = "1.2.3",
        deviceOsVersion = "15",
        analyticsDeviceId = "device-9",
        backendServiceRoute = BackendServiceRoute.BAAS("https://baas.example/", "key"),
        environment = Environment.UAT,
        defaultLoginFlowConfig = LoginFlowConfig(),
    )

    @Test
    fun lightBox2OpensThePortalPageOfTheEnvironment() {
        val url = Uri.parse(LoginPageUrlGenerator.generate(config, LoginFlowConfig(LightBoxVersion.LightBox2("bt"))))

        assertEquals("static.uat.idp.example", url.host)
        assertEquals("/portal-standalone/login", url.path)
        assertEquals("bt", url.getQueryParameter("pubId"))
        assertEquals("device-9", url.getQueryParameter("deviceId"))
    }
}

package sg.com.selsadex.platform.android.mysph.login

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.commonutil.androidlogger.TimberLogger
import sg.com.selsadex.platform.android.mysph.login.utils.EmailUtils

@RunWith(RobolectricTestRunner::class)
class EmailUtilsTest {
    @Test
    fun supportMailCarriesTheDeviceDetails() {
        val config = LoginConfig(
            deviceId = "device-7",
            deviceOsName = "Android",
            backendServiceRoute = BackendServiceRoute.BAAS("https://baas.example/", "key"),
            environment = Environment.PROD,
            defaultLoginFlowConfig = LoginFlowConfig(),
        )

        val body = EmailUtils.getEmailBodyTemplate(TimberLogger(), ApplicationProvider.getApplicationContext(), "BT", config)

        assertTrue(body, body.contains("Device ID: device-7"))
        assertTrue(body, body.contains("App Name: BT"))
        assertTrue(body, body.contains("Please describe your issue"))
    }
}

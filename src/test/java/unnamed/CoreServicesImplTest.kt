/*
 * Checks how CoreServicesImpl starts the MoEngage SDK from its config and notifies its
 * configurators. Each configurator appends a tagged line to calls, so one list shows the order
 * across configurators and phases. MoEngage.reset after each test clears the SDK's default
 * instance so tests do not see each other's SDK.
 */
package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.moengage.core.MoEngage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.coreservices.config.CoreServicesConfig
import sg.com.selsadex.platform.android.coreservices.config.MoEngageConfig

@RunWith(RobolectricTestRunner::class)
class CoreServicesImplTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val calls = mutableListOf<String>()

    private fun configurator(name: String) = object : CoreServicesConfigurator {
        override fun configureMoEngage(moEngageBuilder: MoEngage.Builder) { calls += "$name:configure:${moEngageBuilder.appId}" }
        override fun onMoEngageIdentityChanged(ch: MoEngageIdentity) { calls += "$name:identity:${ch.identifier}" }
        override fun onMoEngageInitialized() { calls += "$name:initialized" }
    }

    @After
    fun tearDown() = MoEngage.reset()

    @Test
    fun configuratorsShapeTheSdkInOrderThenHearItStarted() {
        // Every configurator configures the builder, in registration order, before any of them
        // hears initialized. Identity changes reach each configurator afterwards, again in that
        // order. The DC2 data center shows up as dc2 on the default instance's builder.
        val services = CoreServicesImpl(DefaultAndroidLogger())
            .setConfig(CoreServicesConfig(MoEngageConfig("WS1", MoEngageConfig.DataCenter.DC2)))
            .withSdkConfig(configurator("a"))
            .withSdkConfig(configurator("b"))
        services.initialize(app)
        services.registerListener(MoEngageIdentity("visitor-7"))

        assertEquals(
            listOf("a:configure:WS1", "b:configure:WS1", "a:initialized", "b:initialized", "a:identity:visitor-7", "b:identity:visitor-7"),
            calls,
        )
        assertEquals("dc2", MoEngage.defaultInstance!!.builder.dataCenter.value)
    }

    @Test
    fun configWithoutAppIdDoesNotStartTheSdk() {
        // An app id made of one space counts as missing: no SDK instance is created and no
        // configurator hook runs, not even configureMoEngage.
        CoreServicesImpl(DefaultAndroidLogger())
            .updateConfig { (it as CoreServicesConfig).moEngageConfig = MoEngageConfig(" "); it }
            .withSdkConfig(configurator("a"))
            .initialize(app)

        assertNull(MoEngage.defaultInstance)
        assertEquals(emptyList<String>(), calls)
    }
}

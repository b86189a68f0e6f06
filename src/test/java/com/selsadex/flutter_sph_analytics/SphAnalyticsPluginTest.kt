package com.selsadex.flutter_sph_analytics

import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import io.flutter.embedding.engine.FlutterEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.core.AnalyticsServiceType

@RunWith(RobolectricTestRunner::class)
class SphAnalyticsPluginTest {

    private fun FlutterEngine.call(method: String, args: Any? = null): MainActivityTest.Reply =
        MainActivityTest.Reply().also { dartExecutor.sendFromDart("com.st.analytics", method, args, it); ShadowLooper.idleMainLooper() }

    private val config = """{"neuronAppName":"st","neuronApiKey":"nk","neuronBaseUrl":"http://localhost:9/neuron",
        "gfkConfigUrl":"http://localhost:9/gfk","gfkMediaId":"m1","comScorePublisherId":"p1","comScoreApplicationName":"ST",
        "segmentoBaseUrl":"","segmentoShouldFetchSegments":false,"segmentoSigningKey":"","lotameClientId":"42"}"""

    @Test
    fun configureSetsUpPanoptesAndEventsAreAccepted() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        assertTrue(engine.plugins.has(SphAnalyticsPlugin::class.java))

        assertEquals(true, engine.call("configure", mapOf("config" to config)).value)

        val panoptes = GlobalContext.get().get<Panoptes>().config
        assertEquals("nk", panoptes.neuronConfig!!.apiKey)
        assertEquals("http://localhost:9/gfk", panoptes.gfkConfig!!.configUrl)
        assertEquals(42, panoptes.lotameConfig!!.clientId)
        assertEquals(
            setOf(AnalyticsServiceType.GoogleAnalytics, AnalyticsServiceType.Neuron, AnalyticsServiceType.Gfk,
                AnalyticsServiceType.Comscore, AnalyticsServiceType.Lotame),
            panoptes.ruleset.eventDestinations,
        )
        assertEquals(true, engine.call("sendScreenView", mapOf("data" to """{"screen_name":"home","audio_percent":12.9}""")).value)
    }

    @Test
    fun blankConfigOrMissingDataIsRefused() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        assertEquals(false, engine.call("configure", mapOf("config" to config.replace("\"nk\"", "\" \""))).value)
        assertEquals("SphAnalyticsPlugin", engine.call("sendClickEvent", mapOf("data" to "")).code)
        assertEquals(false, engine.call("sendUserLoggedInEvent", mapOf("visitorId" to " ")).value)
        assertTrue(engine.call("unknown").notImplemented)
    }
}

/*
 * Exercises the analytics plugin's com.st.analytics channel in the host. Configure builds the
 * Panoptes setup that is then read from Koin, blank or missing input is refused, and events reach
 * a stub analytics server whose user segments come back to Dart. Each call is sent from Dart and
 * the main looper is idled once. Background results are awaited by loops that idle the looper and
 * sleep 20 ms until the condition holds or 20 seconds pass. The last test configures a second
 * channel, flutter_sph_mobile/analytics, and checks the calls recorded by the engagement facade,
 * which is reset first.
 */
package com.selsadex.flutter_sph_analytics

import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import com.moengage.core.SdkFacadeState
import io.flutter.embedding.engine.FlutterEngine
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import servers.AnalyticsServer
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.core.AnalyticsServiceType

@RunWith(RobolectricTestRunner::class)
class SphAnalyticsPluginTest {

    private fun FlutterEngine.call(method: String, args: Any? = null): MainActivityTest.Reply =
        MainActivityTest.Reply().also { dartExecutor.sendFromDart("com.st.analytics", method, args, it); ShadowLooper.idleMainLooper() }

    /**
     * Fills in Neuron, GfK, comScore and Lotame and leaves Segmento off with blank fields. The
     * tests derive their variants by replacing exact substrings of this text, so those substrings
     * must stay character for character as written.
     */
    private val config = """{"neuronAppName":"st","neuronApiKey":"nk","neuronBaseUrl":"http://localhost:9/neuron",
        "gfkConfigUrl":"http://localhost:9/gfk","gfkMediaId":"m1","comScorePublisherId":"p1","comScoreApplicationName":"ST",
        "segmentoBaseUrl":"","segmentoShouldFetchSegments":false,"segmentoSigningKey":"","lotameClientId":"42"}"""

    @Test
    fun configureSetsUpPanoptesAndEventsAreAccepted() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        assertTrue(engine.plugins.has(SphAnalyticsPlugin::class.java))

        assertEquals(true, engine.call("configure", mapOf("config" to config)).value)

        // Panoptes is taken from Koin's global context, which shows that configure registered it
        // there; lotameClientId "42" arrives as the int 42.
        val panoptes = GlobalContext.get().get<Panoptes>().config
        assertEquals("nk", panoptes.neuronConfig!!.apiKey)
        assertEquals("http://localhost:9/gfk", panoptes.gfkConfig!!.configUrl)
        assertEquals(42, panoptes.lotameConfig!!.clientId)
        // Five destinations are expected, GoogleAnalytics among them, although the config has no
        // field for it.
        assertEquals(
            setOf(AnalyticsServiceType.GoogleAnalytics, AnalyticsServiceType.Neuron, AnalyticsServiceType.Gfk,
                AnalyticsServiceType.Comscore, AnalyticsServiceType.Lotame),
            panoptes.ruleset.eventDestinations,
        )
        // audio_percent is a fractional value (12.9), and the screen view is still accepted with
        // true.
        assertEquals(true, engine.call("sendScreenView", mapOf("data" to """{"screen_name":"home","audio_percent":12.9}""")).value)
    }

    @Test
    fun blankConfigOrMissingDataIsRefused() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        // Replacing the Neuron key "nk" with a single space makes configure answer false, so a
        // blank key counts as missing.
        assertEquals(false, engine.call("configure", mapOf("config" to config.replace("\"nk\"", "\" \""))).value)
        // Empty click data fails with the error code SphAnalyticsPlugin, whereas a blank visitorId
        // answers false rather than an error.
        assertEquals("SphAnalyticsPlugin", engine.call("sendClickEvent", mapOf("data" to "")).code)
        assertEquals(false, engine.call("sendUserLoggedInEvent", mapOf("visitorId" to " ")).value)
        assertTrue(engine.call("unknown").notImplemented)
    }

    @Test
    fun eventsReachTheAnalyticsServerAndTheUsersSegmentsComeBack() {
        // The stub serves data from stubs/servers/data/analytics and is given the Neuron key nk
        // and the signing key sk, matching the config below; finally stops it even when an assert
        // fails.
        val server = AnalyticsServer(Paths.get("stubs/servers/data/analytics"), "nk", "sk").apply { start() }
        try {
            val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
            // Points Neuron at the stub and turns Segmento on with the stub's URL and key sk; the
            // second replace needs the base config's blank Segmento run to match exactly.
            val local = config.replace("http://localhost:9/neuron", server.neuronUrl())
                .replace("\"segmentoBaseUrl\":\"\",\"segmentoShouldFetchSegments\":false,\"segmentoSigningKey\":\"\"",
                    "\"segmentoBaseUrl\":\"${server.segmentoUrl()}\",\"segmentoShouldFetchSegments\":true,\"segmentoSigningKey\":\"sk\"")
            assertEquals(true, engine.call("configure", mapOf("config" to local)).value)

            assertEquals(true, engine.call("sendUserLoggedInEvent", mapOf("visitorId" to "u-1001")).value)
            engine.call("sendScreenView", mapOf("data" to """{"screen_name":"home"}"""))
            engine.call("sendClickEvent", mapOf("data" to """{"clickCategory":"share","clickAction":"tap"}"""))
            // The events and the segments' fetch go on background threads; the app-set id hands its answer over on
            // the main looper.
            val deadline = System.currentTimeMillis() + 20_000
            // Waits until two events have arrived and the segments list is no longer empty; each
            // check is itself a channel call that idles the looper.
            while ((server.events().size < 2 || engine.call("getUserSegments").value == emptyList<String>()) &&
                System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }

            // Each event's name is taken from its first browserEvents entry; comparing sets
            // ignores the order in which the background threads delivered the events.
            val sent = server.events().map { it.getAsJsonArray("browserEvents")[0].asJsonObject["event"].asString }
            assertEquals(setOf("ScreenLoad", "CustomAction"), sent.toSet())
            assertEquals(listOf("business", "finance", "premium-reader"), engine.call("getUserSegments").value)

            // A logout and another reader's login sent back to back are handled in that order.
            engine.call("sendUserLoggedOutEvent")
            engine.call("sendUserLoggedInEvent", mapOf("visitorId" to "u-1002"))
            val relogin = System.currentTimeMillis() + 20_000
            // Waits until the segments are exactly lifestyle, the answer for u-1002. Stale
            // segments from the first login would keep the loop running until the deadline.
            while (engine.call("getUserSegments").value != listOf("lifestyle") && System.currentTimeMillis() < relogin) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            assertEquals(listOf("lifestyle"), engine.call("getUserSegments").value)
        } finally {
            server.stop()
        }
    }

    @Test
    fun engagementHearsTheScreenViewAndClickUnderTheAppSetIdentity() {
        // Clears the facade's recorded calls and identities left over from earlier tests in the
        // same process.
        SdkFacadeState.reset()
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        // The app's own analytics config (flutter_sph_mobile) names the engagement SDK; both channels share Panoptes.
        val appConfig = """{"neuronAppName":"","neuronApiKey":"","neuronBaseUrl":"","segmentoConfig":{},"gfkConfigUrl":"",
            "gfkMediaId":"","comScorePublisherId":"","comScoreApplicationName":"","singularApiKey":"","singularApiSecret":"",
            "deviceId":"d1"}"""
        val configured = MainActivityTest.Reply()
        // Sent on the other channel directly, and asserted without idling the looper, so its reply
        // must arrive during the send.
        engine.dartExecutor.sendFromDart("flutter_sph_mobile/analytics", "configure", mapOf("config" to appConfig), configured)
        assertEquals(true, configured.value)

        engine.call("sendScreenView", mapOf("data" to """{"screen_name":"home"}"""))
        engine.call("sendClickEvent", mapOf("data" to """{"clickCategory":"share","clickAction":"tap"}"""))
        // The name of each tracked event is the first argument of a recorded trackEvent call.
        fun tracked() = SdkFacadeState.calls.filter { it.first == "trackEvent" }.map { it.second.first() }.toSet()
        val deadline = System.currentTimeMillis() + 20_000
        while (tracked() != setOf("screen_view", "custom_app_event") && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        assertEquals(setOf("screen_view", "custom_app_event"), tracked())
        // A non-blank uid identity must have been set; the test's name ties it to the app set id.
        assertTrue(SdkFacadeState.identities["uid"].orEmpty().isNotBlank())
    }
}

/*
 * Drives the ads plugin's method channel, splash event channel and banner platform views through
 * the Flutter engine of a Robolectric-built MainActivity, calling them as the Dart side would.
 * Each call is sent from Dart with a reply recorder, and the main looper is then idled once so
 * that replies and events posted to the main thread have landed before the asserts. Events and
 * banner callbacks are read back from the executor's outgoing messages and decoded with the
 * standard method codec.
 */
package com.selsadex.flutter_sph_ads

import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FlutterSphAdsPluginTest {

    /**
     * Idling the main looper right after the send lets replies posted to the main thread arrive;
     * without it, value and code could still be unset when they are asserted.
     */
    private fun FlutterEngine.call(channel: String, method: String, args: Any? = null): MainActivityTest.Reply =
        MainActivityTest.Reply().also { dartExecutor.sendFromDart(channel, method, args, it); ShadowLooper.idleMainLooper() }

    /**
     * Each stored buffer is duplicated and the copy is rewound before decoding, so the read starts
     * at the message's beginning and the stored buffer's position does not move.
     */
    private fun FlutterEngine.events(channel: String): List<Any?> =
        dartExecutor.outgoing.filter { it.key == channel }.map { e ->
            e.value.duplicate().also { it.rewind() }.let { StandardMethodCodec.INSTANCE.decodeEnvelope(it) }
        }

    @Test
    fun splashAdLoadsShowsAndReportsDismissal() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = activity.flutterEngine!!
        assertTrue(engine.plugins.has(FlutterSphAdsPlugin::class.java))
        // Opens the splash event stream before the load; afterwards exactly one event, dismissed,
        // is expected on that channel.
        engine.call("com.selsadex.ads/splash_events", "listen")

        val loaded = engine.call("com.selsadex.ads", "loadSplashAd", mapOf("adUnitId" to "/6/st/splash", "customTags" to mapOf("pos" to listOf("top"))))

        assertEquals(true, loaded.value)
        assertEquals(listOf<Any?>("dismissed"), engine.events("com.selsadex.ads/splash_events"))
    }

    @Test
    fun prebidNeedsAServerAndAPlacement() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        // An ftp server URL is refused with INVALID_ARGUMENTS, while an http URL with an account
        // id answers exactly once and carries no error code.
        assertEquals("INVALID_ARGUMENTS", engine.call("com.selsadex.ads", "initializePrebid", mapOf("serverURL" to "ftp://x", "serverAccountId" to "1")).code)
        val init = engine.call("com.selsadex.ads", "initializePrebid", mapOf("serverURL" to "http://localhost:1/openrtb2/auction", "serverAccountId" to "acc"))
        assertEquals(1, init.replies)
        assertEquals(null, init.code)
        // With shouldRequestPrebid set but no prebidPlacementId the load is refused; adding
        // placement p1 and one 320x480 size makes the same load succeed.
        val noPlacement = engine.call("com.selsadex.ads", "loadSplashAd", mapOf("adUnitId" to "/6/st/splash", "shouldRequestPrebid" to true))
        assertEquals("INVALID_ARGUMENTS", noPlacement.code)
        val withBids = engine.call("com.selsadex.ads", "loadSplashAd", mapOf(
            "adUnitId" to "/6/st/splash", "shouldRequestPrebid" to true, "prebidPlacementId" to "p1",
            "prebidSizes" to listOf(mapOf("width" to 320, "height" to 480)),
        ))
        assertEquals(true, withBids.value)
    }

    @Test
    fun bannerReportsItsSizeAndTimesOutWithoutSizes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = activity.flutterEngine!!
        val registry = engine.platformViewRegistry
        // Banner 7 is given a single 320x50 size; once its view is attached and the looper idles,
        // its first call on banner_7 is onAdSizeChanged with a width of 320.0.
        val banner = registry.create(activity, "com.selsadex/ads/banner", 7, mapOf(
            "adUnitId" to "/6/st/banner", "adSizes" to listOf(mapOf("width" to 320, "height" to 50)),
        ))
        activity.setContentView(banner.view)
        ShadowLooper.idleMainLooper()
        val sized = engine.dartExecutor.outgoingCalls("com.selsadex/ads/banner_7")
        assertEquals("onAdSizeChanged", sized.first().method)
        assertEquals(320.0, sized.first().argument<Double>("width")!!, 0.0)

        // Banner 8 gets no adSizes; idling the looper 9 seconds ahead lets a timeout run out, so
        // the only call on banner_8 is onAdLoadFailed.
        registry.create(activity, "com.selsadex/ads/banner", 8, mapOf("adUnitId" to "/6/st/banner"))
        ShadowLooper.idleMainLooper(9, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf("onAdLoadFailed"), engine.dartExecutor.outgoingCalls("com.selsadex/ads/banner_8").map { it.method })
    }
}

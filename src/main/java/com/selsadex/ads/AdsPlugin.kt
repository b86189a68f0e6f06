package com.selsadex.ads

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.welredor.android.ads.AdManagerAdRequestUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.Host
import org.prebid.mobile.PrebidMobile

/**
 * AdsPlugin - Main plugin class for ad configuration and management.
 *
 * This plugin is the central hub for:
 * - Managing MethodChannel communication with Flutter
 * - Initializing and configuring Prebid SDK
 * - Loading splash ads with optional Prebid demand
 * - Managing Welredor SDK lifecycle and targeting
 * - Providing advertising ID access
 *
 * It delegates to [AhoCorasickAutomaton] for banner views and to [WelredorManager]
 * for Welredor functionality.
 */
@Instrumented
class AdsPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    // Core Flutter/Android components
    private var methodChannel: MethodChannel? = null
    private var splashEventChannel: EventChannel? = null
    private var splashEventSink: EventChannel.EventSink? = null
    private var activity: Activity? = null
    private var appContext: Context? = null
    private var scope: CoroutineScope? = null

    // Prebid state
    private var prebidInitialized = false

    // Loaded interstitial ad
    private var interstitialAd: AdManagerInterstitialAd? = null

    // Targeting parameters from Flutter
    private var adQueryParameters: Map<String, String>? = null
    private var segmentTargeting: Map<String, List<String>>? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        appContext = flutterPluginBinding.applicationContext
        // SupervisorJob keeps one failed child from cancelling the scope. The scope is cancelled
        // on engine detach, which also stops any configure or ads-id work still running.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        // Create and register the method channel for plugin API
        methodChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "ads").also {
            it.setMethodCallHandler(this)
        }

        // Create and register event channel for splash ad events
        splashEventChannel = EventChannel(
            flutterPluginBinding.binaryMessenger,
            "ads/splash_events"
        ).also {
            it.setStreamHandler(object : EventChannel.StreamHandler {
                override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                    // The sink is non-null only while a Dart listener is subscribed.
                    splashEventSink = events
                }

                override fun onCancel(arguments: Any?) {
                    splashEventSink = null
                }
            })
        }

        // Register the banner ad platform view factory
        flutterPluginBinding.platformViewRegistry.registerViewFactory(
            "com.selsadex.ads/banner",
            AhoCorasickAutomaton(flutterPluginBinding.binaryMessenger, this)
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
        splashEventChannel?.setStreamHandler(null)
        splashEventChannel = null
        interstitialAd = null
        splashEventSink = null
        // Cancelled before WelredorManager.release(), so a running configure is stopped before
        // release.
        scope?.cancel()
        scope = null
        WelredorManager.release()
        appContext = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // The activity stays null until reattach, and loadSplashAd replies NoActivity in that
        // window.
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initializePrebid" -> initializePrebid(call, result)
            "loadSplashAd" -> loadSplashAd(call, result)
            "startWelredorTracker" -> startWelredorTracker(call, result)
            "setSegmentoTargeting" -> setSegmentoTargeting(call, result)
            "setAdQueryParameters" -> setAdQueryParameters(call, result)
            "stopWelredorTracker" -> stopWelredorTracker(result)
            "pauseWelredorTracker" -> pauseWelredorTracker(result)
            "resumeWelredorTracker" -> resumeWelredorTracker(result)
            "configure" -> configureWelredor(call, result)
            "setWelredorUserIdentity" -> setWelredorUserIdentity(call, result)
            "getAdsId" -> getAdvertisingId(result)
            else -> result.notImplemented()
        }
    }

    // ==================== Prebid Methods ====================

    /**
     * Initialize the Prebid SDK with custom server configuration.
     */
    private fun initializePrebid(call: MethodCall, result: MethodChannel.Result) {
        val config = parsePrebidConfig(call.arguments)
        if (config == null) {
            result.error(
                AdsError.InvalidArguments.code,
                "Missing Prebid configuration",
                null
            )
            return
        }

        try {
            configurePrebid(config)
            // The flag is set only when every setting is applied without throwing. Settings
            // applied before a throw stay in effect while the flag stays false.
            prebidInitialized = true
            result.success(null)
        } catch (e: Exception) {
            result.error(
                AdsError.PrebidInitError.code,
                "Failed to initialize Prebid SDK: ${e.message}",
                null
            )
        }
    }

    /**
     * Parse Prebid configuration from method channel arguments.
     */
    private fun parsePrebidConfig(args: Any?): PrebidConfig? {
        // Returns null, which becomes InvalidArguments, when args is not a map or serverURL or
        // serverAccountId is missing or not a String. Timeout defaults to 1000 ms and geo sharing
        // defaults to true. Number accepts both Int and Long from the channel codec.
        val map = args as? Map<*, *> ?: return null
        return PrebidConfig(
            serverURL = map["serverURL"] as? String ?: return null,
            serverAccountId = map["serverAccountId"] as? String ?: return null,
            timeoutMillis = (map["timeoutMillis"] as? Number)?.toInt() ?: 1000,
            shareGeoLocation = map["shareGeoLocation"] as? Boolean ?: true
        )
    }

    /**
     * Configure the Prebid SDK with the provided settings.
     */
    private fun configurePrebid(config: PrebidConfig) {
        // Set host to use a custom server (not the default Prebid server)
        PrebidMobile.setPrebidServerHost(Host.CUSTOM)

        // Set the custom Prebid server URL using reflection
        check(applyPrebidServerUrl(config.serverURL)) { "Custom Prebid server URL could not be set" }

        // Set account ID for the custom server
        PrebidMobile.h(config.serverAccountId)

        // Set request timeout
        PrebidMobile.j(config.timeoutMillis)

        // Enable/disable geolocation sharing
        PrebidMobile.k(config.shareGeoLocation)
    }

    /**
     * Apply custom Prebid server URL using available SDK methods.
     *
     * Tries, in order, `setPrebidServerUrl`, `setCustomPrebidServer` and
     * `setPrebidServerCustomUrl` on [PrebidMobile].
     *
     * @param serverURL The custom Prebid server URL to apply.
     * @return `true` if a supported method was found and invoked, `false` otherwise.
     */
    private fun applyPrebidServerUrl(serverURL: String): Boolean {
        val methodNames = listOf(
            "setPrebidServerUrl",
            "setCustomPrebidServer",
            "setPrebidServerCustomUrl"
        )

        for (methodName in methodNames) {
            try {
                // getMethod finds only public methods, and invoke gets a null receiver because
                // these are static. The first name that exists and runs without throwing wins.
                val method = PrebidMobile::class.java.getMethod(methodName, String::class.java)
                method.invoke(null, serverURL)
                return true
            } catch (e: NoSuchMethodException) {
                // Try next method name variant
                continue
            } catch (e: Exception) {
                // Any other failure is logged and the loop goes on to the next name, the same as a
                // missing method.
                LogInstrumentation.w("AdsPlugin", "Error calling $methodName: ${e.message}")
            }
        }

        // Reached only when no name both exists and runs cleanly. Host.CUSTOM stays set either
        // way.
        LogInstrumentation.w("AdsPlugin", "Could not set custom Prebid server URL - using default host")
        return false
    }

    // ==================== Splash Ad Methods ====================

    /**
     * Load and display a splash ad with Prebid demand (if requested).
     */
    private fun loadSplashAd(call: MethodCall, result: MethodChannel.Result) {
        val args = call.arguments as? Map<*, *>
        if (args == null) {
            result.error(
                AdsError.InvalidArguments.code,
                "adUnitId and isTablet required",
                null
            )
            return
        }

        val adUnitId = args["adUnitId"] as? String
        val isTablet = args["isTablet"] as? Boolean

        if (adUnitId == null || isTablet == null) {
            result.error(
                AdsError.InvalidArguments.code,
                "adUnitId and isTablet required",
                null
            )
            return
        }

        // Keys and values are stringified, so a null value becomes the text "null". A missing or
        // non-map customTags gives an empty map.
        @Suppress("UNCHECKED_CAST")
        val customTags = (args["customTags"] as? Map<*, *>)?.mapKeys { it.key.toString() }
            ?.mapValues { it.value.toString() } ?: emptyMap()
        // Prebid preloading controls
        val shouldRequestPrebid = args["shouldRequestPrebid"] as? Boolean ?: false
        val prebidPlacementId = args["prebidPlacementId"] as? String

        // Both checks reply NoActivity, because the context here comes from the activity and not
        // from appContext.
        val ctx = activity?.applicationContext
        if (ctx == null) {
            result.error(AdsError.NoActivity.code, "Activity not available", null)
            return
        }

        // Get activity at this point for the callbacks
        val currentActivity = activity
        if (currentActivity == null) {
            result.error(AdsError.NoActivity.code, "Activity not available", null)
            return
        }

        // Build ad request with targeting
        val mergedCustomTags = buildAdTargeting(customTags)
        val builder = AdManagerAdRequest.Builder()
        applyCustomTargeting(builder, mergedCustomTags)
        builder.applyWelredorTargeting()

        val adRequest = builder.build()

        // If preloading is requested with a placement ID,
        // fetch Prebid demand first, then load the ad
        if (shouldRequestPrebid && !prebidPlacementId.isNullOrEmpty()) {
            // Sizes are width then height for BannerAdUnit. Phones always get 320×480, whatever
            // the orientation.
            val size = if (!isTablet) {
                Pair(320, 480)
            } else if (currentActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Pair(1024, 768)
            } else {
                Pair(768, 1024)
            }

            val banner = BannerAdUnit(prebidPlacementId, size.first, size.second)
            // The load runs whatever result code fetchDemand reports, so a failed or empty Prebid
            // fetch still requests the ad from Ad Manager. The same built request object is passed
            // to both calls.
            banner.fetchDemand(adRequest) { resultCode ->
                loadAndShowSplashAd(
                    context = ctx,
                    adUnitId = adUnitId,
                    activity = currentActivity,
                    result = result,
                    adRequest = adRequest,
                )
            }
        } else {
            loadAndShowSplashAd(
                context = ctx,
                adUnitId = adUnitId,
                activity = currentActivity,
                result = result,
                adRequest = adRequest,
            )
        }
    }

    /**
     * Build ad targeting parameters.
     *
     * Combines custom tags with the stored ad query parameters, and adds the
     * dfp_preview flag when the build config enables DFP_PREVIEW.
     */
    fun buildAdTargeting(customTags: Map<String, String>): Map<String, String> {
        // Later writes win on shared keys: custom tags, then stored query parameters, then
        // dfp_preview. With customTags {"test_adid":"a"} and stored {"test_adid":"b"}, the result
        // holds "b".
        val targeting = customTags.toMutableMap()

        // Add additional query parameters from Flutter
        adQueryParameters?.let { targeting.putAll(it) }

        // Add dfp_preview when the DFP_PREVIEW build config field is set
        try {
            // Read by reflection, so a build whose BuildConfig lacks the field still compiles. A
            // missing or non-boolean field throws, the catch ignores it, and no dfp_preview is
            // added. When set, it overwrites any dfp_preview from the query parameters.
            if (BuildConfig::class.java.getField("DFP_PREVIEW").getBoolean(null)) {
                targeting["dfp_preview"] = "new_st_app"
            }
        } catch (e: Exception) {
        }

        return targeting
    }

    /**
     * Helper to load and show splash ad with proper callback handling.
     */
    private fun loadAndShowSplashAd(
        context: Context,
        adUnitId: String,
        activity: Activity,
        result: MethodChannel.Result,
        adRequest: AdManagerAdRequest
    ) {
        // The method result is answered exactly once, with true after show() is called or false on
        // load failure. Dismissal comes later as a separate event on the splash event channel.
        AdManagerInterstitialAd.load(context, adUnitId, adRequest, object : AdManagerInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                // Keep the loaded ad referenced before showing it
                interstitialAd = ad
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        interstitialAd = null
                        // The sink is null when no Dart listener is subscribed, and then the event
                        // is dropped.
                        splashEventSink?.success("dismissed")
                    }
                }
                ad.show(activity)
                result.success(true)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                LogInstrumentation.w("AdsPlugin", "Splash ad failed to load: ${loadAdError.message}")
                result.success(false)
            }
        })
    }

    /**
     * Apply custom tags and segment targeting to the ad request builder.
     */
    fun applyCustomTargeting(
        builder: AdManagerAdRequest.Builder,
        mergedStringTags: Map<String, String>
    ) {
        for ((key, value) in mergedStringTags) {
            builder.addCustomTargeting(key, value)
        }
        // Add explicit segment targeting
        segmentTargeting?.forEach { (key, valueList) ->
            builder.addCustomTargeting(key, valueList)
        }
    }

    /**
     * Apply Welredor custom targeting key-values to the ad request,
     * if a Welredor instance is available.
     */
    fun AdManagerAdRequest.Builder.applyWelredorTargeting(): AdManagerAdRequest.Builder {
        // A Welredor failure never blocks the ad request; the request is simply built without its
        // key-values.
        try {
            val welredor = WelredorManager.getWelredor()
            if (welredor != null) {
                AdManagerAdRequestUtils.addWelredorTargeting(this, welredor)
            }
        } catch (e: Exception) {
            LogInstrumentation.w("AdsPlugin", "Welredor custom targeting unavailable: ${e.message}")
        }
        return this
    }

    // ==================== Targeting Settings ====================

    /**
     * Store ad query parameters (dfp_preview, test_adid, test_plid).
     * These are added to splash ad requests.
     */
    private fun setAdQueryParameters(call: MethodCall, result: MethodChannel.Result) {
        @Suppress("UNCHECKED_CAST")
        val args = call.arguments as? Map<String, String>
        if (args == null) {
            result.error(AdsError.InvalidArguments.code, "Invalid arguments", null)
            return
        }

        // Only these three keys are kept; all other entries are dropped.
        val params = mutableMapOf<String, String>()
        // Extract relevant query parameters from the args map
        listOf("dfp_preview", "test_adid", "test_plid").forEach { key ->
            args[key]?.let { params[key] = it }
        }
        // When none of the three keys is present this stores null, which clears earlier parameters
        // so buildAdTargeting adds nothing.
        adQueryParameters = params.takeIf { it.isNotEmpty() }
        result.success(null)
    }

    /**
     * Store Segmento targeting parameters.
     * These are added to ad requests.
     */
    private fun setSegmentoTargeting(call: MethodCall, result: MethodChannel.Result) {
        // This never replies with an error. With no usable arguments it stores key "segmento" with
        // an empty list, which replaces earlier targeting. For example, {"adsTargetingKey":"  ",
        // "segments":["a"," ",3]} gives {"segmento":["a"]}.
        val args = call.arguments as? Map<*, *> ?: emptyMap<Any, Any>()
        val segments = (args["segments"] as? List<*>)
            ?.filterIsInstance<String>()
            ?.filter { it.isNotBlank() }
            ?: emptyList()
        val key = (args["adsTargetingKey"] as? String)?.trim().orEmpty()
            .ifEmpty { "segmento" }
        segmentTargeting = mapOf(key to segments)
        result.success(null)
    }

    // ==================== Welredor Methods ====================

    /**
     * Start Welredor tracking with the given configuration.
     */
    private fun startWelredorTracker(call: MethodCall, result: MethodChannel.Result) {
        // A missing or non-map argument is answered with success and the tracker is not started.
        // configure replies with an error in the same case.
        val config = argumentsAsStringMap(call)
        if (config == null) {
            result.success(null)
            return
        }
        WelredorManager.startTracker(config)
        result.success(null)
    }

    /**
     * Stop Welredor tracking.
     */
    private fun stopWelredorTracker(result: MethodChannel.Result) {
        WelredorManager.stopTracker()
        result.success(null)
    }

    /**
     * Pause Welredor tracking.
     */
    private fun pauseWelredorTracker(result: MethodChannel.Result) {
        WelredorManager.pauseTracker()
        result.success(null)
    }

    /**
     * Resume Welredor tracking.
     */
    private fun resumeWelredorTracker(result: MethodChannel.Result) {
        WelredorManager.resumeTracker()
        result.success(null)
    }

    /**
     * Configure Welredor with API credentials.
     * Runs the configuration in the plugin's coroutine scope and
     * replies on the main thread.
     */
    private fun configureWelredor(call: MethodCall, result: MethodChannel.Result) {
        val args = argumentsAsStringMap(call)
        if (args == null) {
            result.error(AdsError.InvalidArguments.code, "Invalid Welredor configure map", null)
            return
        }

        // Missing or non-String values are passed on as empty strings.
        val apiKey = args["apiKey"] as? String ?: ""
        val workspaceId = args["workspaceId"] as? String ?: ""

        val ctx = appContext
        if (ctx == null) {
            result.error(AdsError.NoActivity.code, "Application context not available", null)
            return
        }

        // Configuration runs on Dispatchers.Default, and the reply is posted back on the main
        // thread, where channel results are answered. If the scope is null after detach, this
        // replies success without configuring.
        scope?.launch {
            WelredorManager.configure(ctx, apiKey, workspaceId)
            withContext(Dispatchers.Main) {
                result.success(null)
            }
        } ?: result.success(null)
    }

    /**
     * Set Welredor user identity.
     */
    private fun setWelredorUserIdentity(call: MethodCall, result: MethodChannel.Result) {
        val params = argumentsAsStringMap(call)
        if (params == null) {
            // As with start, missing arguments are answered with success and nothing is set.
            result.success(null)
            return
        }

        // Missing or non-String values become empty strings.
        val deviceId = params["deviceId"] as? String ?: ""
        val email = params["email"] as? String ?: ""

        WelredorManager.setUserIdentity(deviceId, email)
        result.success(null)
    }

    // ==================== Utility Methods ====================

    private fun argumentsAsStringMap(call: MethodCall): Map<String, Any?>? {
        @Suppress("UNCHECKED_CAST")
        val raw = call.arguments as? Map<*, *> ?: return null
        // Keys are stringified. If two keys stringify the same, the later entry wins.
        return raw.entries.associate { it.key.toString() to it.value }
    }

    /**
     * Get the advertising ID for the device, asynchronously in the plugin's coroutine scope.
     */
    private fun getAdvertisingId(result: MethodChannel.Result) {
        // Both are read once into locals, so the launched work does not read the fields again
        // after they are checked.
        val scopeRef = scope
        val ctx = appContext
        if (scopeRef == null || ctx == null) {
            result.success("")
            return
        }
        scopeRef.launch {
            try {
                // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs in
                // the Default-dispatched scope.
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx)
                // An empty string covers limited ad tracking, a null ID, a failure, and a detached
                // plugin alike.
                val id = if (!adInfo.isLimitAdTrackingEnabled) adInfo.id ?: "" else ""
                withContext(Dispatchers.Main) { result.success(id) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { result.success("") }
            }
        }
    }
}

/*
 * Bridges a Flutter app to Google Ad Manager interstitials used as splash ads, with optional
 * Prebid demand fetched into the request before it is loaded. Calls on the "com.selsadex.ads"
 * method channel go through onMethodCall. A splash load checks its arguments, merges any one-shot
 * test query parameters into its custom targeting, and can run Prebid fetchDemand on the built
 * request before loading and showing the ad on the current Activity. Dismiss and show-failure
 * events reach Dart on the splash_events channel. A Prebid config received while no application
 * context is held is kept and applied in onAttachedToEngine, and a shared loadCounter lets a newer
 * load or a cancel make an in-flight load answer false.
 */
package com.selsadex.flutter_sph_ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.prebid.mobile.Host
import org.prebid.mobile.OnCompleteListener
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.ResultCode
import unnamed.BannerViewFactory
import unnamed.PrebidConfig
import unnamed.PrebidStatus
import unnamed.PrebidUnits

/**
 * One instance follows both the engine lifecycle and the Activity lifecycle: appContext, channels
 * and scope exist between engine attach and detach, while activity exists only while an Activity
 * is attached, so splash loads check it and answer false when it is absent.
 */
@Instrumented
class FlutterSphAdsPlugin :
    FlutterPlugin, MethodCallHandler, ActivityAware {

    /**
     * Channel references are kept so onDetachedFromEngine can remove their handlers.
     */
    private var methodChannel: MethodChannel? = null
    private var eventChannel: EventChannel? = null
    /**
     * Set on engine attach and cleared on detach; initializePrebid and getAdvertisingId both need
     * it.
     */
    private var appContext: Context? = null
    private var activity: Activity? = null

    /**
     * Holds the shown interstitial until it is dismissed or fails to show; detaching from the
     * engine also clears it.
     */
    private var splashAd: AdManagerInterstitialAd? = null
    /**
     * Set by onListen and cleared by onCancel; splash events sent while it is null are dropped
     * through the safe call.
     */
    private var eventSink: EventChannel.EventSink? = null

    /**
     * IO-backed scope for advertising id lookups; SupervisorJob keeps one failed child from
     * cancelling the others.
     */
    private var scope: CoroutineScope? = null
    /**
     * Only the first successful initializePrebid call runs PrebidMobile.initializeSdk, while every
     * call still reapplies the host, account, geo and timeout settings.
     */
    private var sdkInitialized = false                 // guard double-init

    /**
     * Consumed and reset to null in onAttachedToEngine.
     */
    private var pendingConfig: PrebidConfig? = null    // hold config until context is ready
    private var prebidReady: Boolean = false

    /**
     * Each load keeps the value after its own increment, say 3; a cancel or a newer load moves it
     * to 4, so the first load's onAdLoaded sees 3 != 4 and answers false instead of showing.
     */
    private var loadCounter = 0                         // incremented on each load or cancel request

    /**
     * Holds only the keys dfp_preview, test_adid and test_plid, or null when none were given; it
     * applies to the next splash load only and is then cleared.
     */
    private var adQueryParameters: Map<String, Any>? = null

    /**
     * Copied from the config in initializePrebid.
     */
    private var debugDfpPreviewValue: String? = null

    // Dispatchers for MethodCall
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Each branch answers the channel result; unknown method names get notImplemented.
        when (call.method) {
            "initializePrebid" -> handleInitializePrebid(call, result)
            "loadSplashAd" -> handleLoadSplashAd(call, result)
            "cancelSplashAd" -> {
                // Bumping the counter makes any in-flight load stale; the network request is not
                // stopped and an ad already shown is not affected.
                loadCounter++
                result.success(null)
            }
            // Override any previous Prebid query parameters used for
            // development/testing (used in GAM custom targeting).
            "setAdQueryParameters" -> handleSetAdQueryParameters(call, result)
            "getAdvertisingId" -> handleGetAdvertisingId(result)
            else -> result.notImplemented()
        }
    }

    /**
     * A missing or invalid config marks PrebidStatus not ready and returns InvalidArguments. With
     * no context yet, the config is stored and success is answered at once, so success does not
     * mean the SDK was initialized.
     */
    private fun handleInitializePrebid(call: MethodCall, result: MethodChannel.Result) {
        val config = parsePrebidConfig(call.arguments)
        if (config == null) {
            PrebidStatus.setReady(false)
            result.error(AdsError.InvalidArguments.code, "Missing Prebid configuration", null)
            return
        }

        // Exceptions from initializePrebid, including the missing-context one, are answered as
        // PrebidInitError and mark Prebid as not ready.
        try {
            if (appContext == null) {
                pendingConfig = config
                prebidReady = true
                result.success(null)
            } else {
                initializePrebid(config)
                prebidReady = true
                result.success(null)
            }
        } catch (e: Exception) {
            PrebidStatus.setReady(false)
            result.error(AdsError.PrebidInitError.code, "Failed to initialize Prebid SDK: ${e.message}", null)
        }
    }

    /**
     * Answers an error for bad arguments, and false when no Activity is attached, the load was
     * superseded or the ad failed to load. It answers true once show has been called, and apart
     * from errors all answers come later from ad callbacks.
     */
    private fun handleLoadSplashAd(call: MethodCall, result: MethodChannel.Result) {
        val placementId: String?
        val args = call.arguments as? Map<*, *>
        if (args == null) {
            result.error(AdsError.InvalidArguments.code, "adUnitId required", null); return
        }

        // A missing, non-String or blank adUnitId is rejected with the same message as missing
        // arguments.
        val adUnitId = args["adUnitId"] as? String
        if (adUnitId.isNullOrBlank()) {
            result.error(AdsError.InvalidArguments.code, "adUnitId required", null); return
        }
        // customTags: keys become strings, List values become lists of strings,
        // any other value becomes its string form.
        val rawCustomTags = args["customTags"] as? Map<*, *>
        // For example {"pos": 1, "cat": ["a", 2]} becomes {"pos": "1", "cat": ["a", "2"]}; a null
        // value becomes the string "null".
        val customTags: Map<String, Any> = rawCustomTags?.entries?.associate { (k, v) ->
            "$k" to (if (v is List<*>) v.map { "$it" } else "$v")
        } ?: emptyMap()

        // A missing or non-Boolean flag means Prebid is not requested.
        val shouldRequestPrebid = args["shouldRequestPrebid"] as? Boolean ?: false
        placementId = args["prebidPlacementId"] as? String
        val prebidSizes = parsePrebidSizes(args)
        // Sizes count only when positive, because toAdSize drops zero, negative or missing
        // dimensions.
        if (shouldRequestPrebid && (placementId.isNullOrBlank() || prebidSizes.isEmpty())) {
            result.error(
                AdsError.InvalidArguments.code,
                "prebidPlacementId and positive prebid size(s) are required when Prebid is enabled",
                null
            )
            return
        }

        // Captured now, so the ad is shown on this Activity even if the load completes after it
        // changes.
        val currentActivity = activity
        if (currentActivity == null) {
            LogInstrumentation.w("AdsPlugin", "loadSplashAd: no Activity available — returning false")
            result.success(false)
            return
        }
        val context = currentActivity.applicationContext

        // Incremented before capture so this load holds the newest id.
        loadCounter++
        val loadId = loadCounter

        // Merge custom tags with any override AdQueryParameters (test_adid, test_plid, dfp_preview)
        val mergedStringTags: Map<String, Any> = mergeAdQueryParameters(customTags)
        // Query parameters are one-shot: cleared after merging, so the next load gets none unless
        // they are set again.
        adQueryParameters = null

        // Build AdManagerAdRequest with splash-specific custom tags
        val builder = AdManagerAdRequest.Builder()
        // Targeting is added before build, and the same built request is later passed to Prebid
        // fetchDemand and then to the ad load.
        addCustomTargeting(builder, mergedStringTags)
        val request = builder.build()

        // Closes over loadId, result, context and the tags, and is called by exactly one of the
        // three paths below.
        fun loadSplashAdNow(adRequest: AdManagerAdRequest) {
            AdManagerInterstitialAd.load(context, adUnitId, adRequest, object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                    // A later load or a cancel has superseded this request.
                    if (loadId != loadCounter) {
                        // A superseded ad is never stored or shown.
                        result.success(false)
                        return
                    }
                    logSplashEvent(
                        "last_splash_ad_targeting_loaded",
                        adUnitId,
                        placementId,
                        shouldRequestPrebid,
                        stringifyTags(mergedStringTags)
                    )
                    // Kept until one of the content callbacks clears it.
                    splashAd = ad
                    // The callback is set before show so dismissal or show failure is not missed.
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            splashAd = null
                            eventSink?.success("dismissed")
                        }

                        override fun onAdFailedToShowFullScreenContent(error: AdError) {
                            splashAd = null
                            eventSink?.success("failedToPresent")
                        }
                    }
                    ad.show(currentActivity)
                    // True means show was called, not that the ad appeared; a failure to present
                    // arrives later as the "failedToPresent" event.
                    result.success(true)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    LogInstrumentation.w("AdsPlugin", "Splash ad failed: ${error.message}")
                    // Answers false whatever the current loadId is.
                    result.success(false)
                }
            })
        }

        // Start Prebid demand with GAM, when enabled, then load splash ad on completion
        if (shouldRequestPrebid && !placementId.isNullOrEmpty() && prebidSizes.isNotEmpty()) {
            // Builds the Prebid unit from the placement and the parsed sizes.
            val bau = PrebidUnits.create(placementId, prebidSizes)

            // PrebidStatus decides which callback runs; both end in a load, the unavailable path
            // simply without Prebid demand.
            runWhenReady(
                onReady = {
                    bau.fetchDemand(request, object : OnCompleteListener {
                        // Every result code, including failures, goes on to load the ad; the code
                        // is only logged.
                        override fun onComplete(code: ResultCode) {
                            LogInstrumentation.i("Ads", "[Prebid] splash fetchDemand: adUnitId=$adUnitId result=${code.name}")
                            loadSplashAdNow(request)
                        }
                    })
                },
                onUnavailable = {
                    loadSplashAdNow(request)
                }
            )
        } else {
            // Path taken when Prebid is off, and the ad is loaded straight away.
            loadSplashAdNow(request)
        }
    }

    // Override any previous Prebid query parameters used for
    // development/testing (used in GAM custom targeting).
    private fun handleSetAdQueryParameters(call: MethodCall, result: MethodChannel.Result) {
        // Arguments that are not a map get an error, and the stored parameters are left unchanged.
        val args = call.arguments as? Map<*, *>
        if (args == null) {
            result.error(AdsError.InvalidArguments.code, "Invalid arguments", null)
            return
        }

        val keys = listOf("dfp_preview", "test_adid", "test_plid")
        // Other keys are ignored, so {"test_adid": "x", "other": "y"} stores {"test_adid": "x"},
        // while a map with none of the three keys stores null.
        adQueryParameters = keys
            .mapNotNull { key -> (args[key] as String?)?.let { key to it } }
            .toMap()
            .takeIf { it.isNotEmpty() }
        result.success(null)
    }

    /**
     * Answers an empty string when the plugin is detached, when limit ad tracking is on, when the
     * id is null or when the lookup throws.
     */
    private fun handleGetAdvertisingId(result: MethodChannel.Result) {
        val scopeLocal = scope
        val context = appContext
        if (scopeLocal == null || context == null) {
            result.success("")
            return
        }

        // The lookup runs on the IO scope because getAdvertisingIdInfo blocks and must not run on
        // the main thread.
        scopeLocal.launch {
            try {
                val advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                val gaid = if (advertisingInfo.isLimitAdTrackingEnabled) "" else advertisingInfo.id ?: ""
                // Channel results are answered on the main thread.
                withContext(Dispatchers.Main) {
                    result.success(gaid)
                }
            } catch (ignored: Exception) {
                withContext(Dispatchers.Main) {
                    result.success("")
                }
            }
        }
    }

    /**
     * List values keep only their String elements; any other value is sent as its toString in a
     * one-element list.
     */
    private fun addCustomTargeting(builder: AdManagerAdRequest.Builder, customTags: Map<String, Any>) {
        for ((key, rawValue) in customTags) {
            when (rawValue) {
                is List<*> -> {
                    val entries = rawValue.mapNotNull { it as? String }
                    builder.addCustomTargeting(key, entries)
                }
                else -> {
                    builder.addCustomTargeting(key, listOf(rawValue.toString()))
                }
            }
        }
    }

    // Merge AdQueryParameters (dev override)
    fun mergeAdQueryParameters(customTags: Map<String, Any>): Map<String, Any> {
        val out = customTags.toMutableMap()
        adQueryParameters?.let { out.putAll(it) }
        return out
    }

    /**
     * Any Number is accepted and truncated by toInt, so 320.7 becomes 320; a missing, zero or
     * negative side gives null.
     */
    private fun toAdSize(sizeMap: Map<*, *>?): AdSize? {
        val width = (sizeMap?.get("width") as? Number)?.toInt()
        val height = (sizeMap?.get("height") as? Number)?.toInt()
        return if (width != null && width > 0 && height != null && height > 0) {
            AdSize(width, height)
        } else {
            null
        }
    }

    /**
     * A non-empty "prebidSizes" list wins, and its invalid entries are dropped without falling
     * back to "prebidSize", so a list holding only {width: 0} yields an empty list.
     */
    private fun parsePrebidSizes(args: Map<*, *>): List<AdSize> {
        val rawSizes = args["prebidSizes"] as? List<*>
        if (!rawSizes.isNullOrEmpty()) {
            return rawSizes.mapNotNull { toAdSize(it as? Map<*, *>) }
        }
        return listOfNotNull(toAdSize(args["prebidSize"] as? Map<*, *>))
    }

    private fun logSplashEvent(
        key: String,
        adUnitId: String,
        prebidPlacementId: String?,
        shouldRequestPrebid: Boolean,
        mergedStringTags: Map<String, String>
    ) {
        // Currently a no-op.
    }

    /**
     * When and which callback runs is decided entirely by PrebidStatus.
     */
    fun runWhenReady(onReady: () -> Unit, onUnavailable: () -> Unit) {
        PrebidStatus.whenReady(onReady, onUnavailable)
    }

    // List values are joined with "," so every tag value is a single string.
    private fun stringifyTags(customTags: Map<String, Any>): Map<String, String> {
        // For example ["a", "b"] becomes "a,b".
        return customTags.mapValues { (_, value) ->
            if (value is List<*>) value.joinToString(",") { it.toString() } else value.toString()
        }
    }

    /**
     * The debug value is stored before the context check, so it is kept even when this throws;
     * callers catch the IllegalStateException.
     */
    private fun initializePrebid(config: PrebidConfig) {
        debugDfpPreviewValue = config.debugDfpPreviewValue
        val context = appContext ?: throw IllegalStateException("Application context not available")

        // The custom host needs its URL set before it is handed to PrebidMobile.
        Host.CUSTOM.setHostUrl(config.serverUrl)
        PrebidMobile.setPrebidServerHost(Host.CUSTOM)
        PrebidMobile.setPrebidServerAccountId(config.accountId)
        PrebidMobile.setShareGeoLocation(config.shareGeoLocation)
        PrebidMobile.setTimeoutMillis(config.timeoutMillis)

        if (!sdkInitialized) {
            sdkInitialized = true
            // The SDK reports its status asynchronously, and PrebidStatus receives it.
            PrebidMobile.initializeSdk(context) { status ->
                PrebidStatus.report(status)
            }
        }
    }

    // Returns null unless the server URL is an http(s) URL and the account id is present.
    private fun parsePrebidConfig(args: Any?): PrebidConfig? {
        // Defaults are a 1000 ms timeout and geolocation sharing on; the debug value is trimmed,
        // and a blank one becomes null.
        val map = args as? Map<*, *> ?: return null
        val serverUrl = (map["serverURL"] as? String)?.trim()
        if (serverUrl.isNullOrBlank() ||
            !(serverUrl.startsWith("http://") || serverUrl.startsWith("https://"))
        ) {
            return null
        }
        val accountId = (map["serverAccountId"] as? String)?.trim()
        if (accountId.isNullOrBlank()) {
            return null
        }
        // A fractional timeout is truncated, so 1500.9 becomes 1500.
        val timeoutMillis = (map["timeoutMillis"] as? Number)?.toInt() ?: 1000
        val shareGeoLocation = map["shareGeoLocation"] as? Boolean ?: true
        val debugDfpPreviewValue = (map["debugDfpPreviewValue"] as? String)
            ?.trim()
            ?.takeIf { it.isNotBlank() }
        return PrebidConfig(serverUrl, accountId, timeoutMillis, shareGeoLocation, debugDfpPreviewValue)
    }

    // FlutterPlugin
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The context is set first so the deferred Prebid initialization at the end of this method
        // can use it.
        appContext = flutterPluginBinding.applicationContext
        // A fresh scope is created on every attach; detaching cancels the previous one.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        methodChannel =
            MethodChannel(flutterPluginBinding.binaryMessenger, "com.selsadex.ads").apply {
                setMethodCallHandler(this@FlutterSphAdsPlugin)
            }
        // Only one listener is held; a new onListen replaces the previous sink.
        eventChannel =
            EventChannel(flutterPluginBinding.binaryMessenger, "com.selsadex.ads/splash_events").apply {
                setStreamHandler(object : EventChannel.StreamHandler {
                    override fun onCancel(arguments: Any?) { eventSink = null }
                    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                        eventSink = events
                    }
                })
            }

        // Register banner platform view
        flutterPluginBinding.platformViewRegistry.registerViewFactory(
            "com.selsadex/ads/banner",
            BannerViewFactory(flutterPluginBinding.binaryMessenger, this)
        )

        // If initializePrebid() was called before we had an appContext, do it now.
        pendingConfig?.let { config ->
            pendingConfig = null
            // pendingConfig is cleared before the attempt, so a failure is logged and not retried.
            // Dart is not told, because the original call already answered success.
            try {
                initializePrebid(config)
                prebidReady = true
            } catch (e: Exception) {
                LogInstrumentation.e("Ads", "Deferred Prebid init failed: ${e.message}")
                PrebidStatus.setReady(false)
            }
        }
    }

    /**
     * Cancelling the scope stops any in-flight advertising id lookups.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
        eventChannel?.setStreamHandler(null)
        eventChannel = null
        splashAd = null
        eventSink = null
        scope?.cancel()
        scope = null
        appContext = null
    }

    // ActivityAware
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // Loads made while no Activity is attached answer false.
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Activity is cleared during configuration changes too, so a load in that window answers
        // false.
        activity = null
    }
}

/*
 * Connects a Flutter method channel to the Panoptes analytics library. Each incoming call is
 * matched to a method by name, and its string arguments are parsed from JSON into payload maps.
 * The resulting events are sent through Panoptes. Before any event is sent, the Flutter user
 * payload is applied to the session manager, but only when its raw JSON differs from the last one
 * applied. The shared lastUserPayloadJson field therefore links the login and logout handlers to
 * the per-event path. configure parses a config and sets the destinations, routing rules and
 * per-service configs inside Panoptes. Every outcome returns to Flutter as a boolean success,
 * notImplemented, or an error result.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.channels.AnalyticsChannel
import com.selsadex.flutter.flutter_sph_mobile.channels.AnalyticsChannel.AnalyticsMethod.*
import com.selsadex.flutter.flutter_sph_mobile.domains.managers.UserSessionManager
import com.selsadex.flutter.flutter_sph_mobile.enums.AudioEvent
import com.selsadex.flutter.flutter_sph_mobile.enums.ComscoreEvent
import com.selsadex.flutter.flutter_sph_mobile.enums.EcommerceEvent
import com.selsadex.flutter.flutter_sph_mobile.enums.UserType
import com.selsadex.flutter.flutter_sph_mobile.iap.PendingAndroidPurchaseTransactionType
import com.selsadex.flutter.flutter_sph_mobile.models.AnalyticsConfig
import com.selsadex.flutter.flutter_sph_mobile.models.UserPayload
import com.selsadex.flutter.flutter_sph_mobile.usecase.IAPLinkerUseCase
import com.selsadex.flutter.flutter_sph_mobile.util.Utils

import org.json.JSONArray
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.config.ChartbeatConfig
import sg.com.selsadex.platform.android.panoptes.config.ComscoreConfig
import sg.com.selsadex.platform.android.panoptes.config.GfkConfig
import sg.com.selsadex.platform.android.panoptes.config.LotameConfig
import sg.com.selsadex.platform.android.panoptes.config.NeuronConfig
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.config.SingularConfig
import sg.com.selsadex.platform.android.panoptes.core.AnalyticsServiceType
import sg.com.selsadex.platform.android.panoptes.core.Event
import sg.com.selsadex.platform.android.panoptes.core.EventRuleset
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction
import sg.com.selsadex.platform.android.panoptes.core.PanoptesEvent
import sg.com.selsadex.platform.android.panoptes.core.payload.PanoptesPayloadKey
import sg.com.selsadex.platform.android.panoptes.core.standardRuleSet
import sg.com.selsadex.platform.android.panoptes.core.with
import sg.com.selsadex.platform.android.panoptes.extensions.ads.getUserSegments

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import io.flutter.plugin.common.MethodCall

/**
 * Registers itself as the handler for its own channel during construction. The three dependencies
 * are delegated to Koin's inject, which resolves them on first access rather than at construction.
 */
class AnalyticsChannelImpl(messenger: BinaryMessenger) : AnalyticsChannel, ChannelMethod.MethodCallHandler, KoinComponent {

    /**
     * Resolved on first use, so Koin must be able to provide this before the first channel call
     * reaches a path that touches it.
     */
    private val panoptes: Panoptes by inject()
    private val userSessionManager: UserSessionManager by inject()
    private val iapLinkerUseCase: IAPLinkerUseCase by inject()

    override val name: String
        get() = "flutter_sph_mobile/analytics"

    /**
     * Declared above the init block because property initializers and init blocks run in source
     * order, so the channel exists before the handler is attached.
     */
    override val channel: ChannelMethod = ChannelMethod(messenger, name)

    init {
        channel.setMethodCallHandler(this)
    }

    /**
     * A true result only means the JSON parsed into an AnalyticsConfig and was applied. An
     * exception thrown while configuring, such as the chartbeat site id check, is not caught here
     * and reaches the catch in onMethodCall.
     */
    override fun configure(configJson: String): Boolean {
        if (configJson.isBlank()) return false
        val config = AnalyticsConfig.fromJson(configJson) ?: return false
        configurePanoptes(config)
        return true
    }

    /**
     * Wraps whatever getUserSegments returns in an org.json JSONArray and returns its text, so
     * Flutter receives one JSON string rather than a platform list.
     */
    override fun getUserSegmentsJson(): String = JSONArray(panoptes.getUserSegments()).toString()

    /**
     * Chartbeat fields and the MoEngage email are gathered into one extra map. An empty map
     * becomes null, so doSendEvent skips the merge. The extras are merged after the data fields,
     * so they replace any data key with the same name.
     */
    override fun sendScreenView(dataJson: String, userPayloadJson: String?, chartbeatPayloadJson: String?): Boolean {
        val extraSendPayload: Map<String, Any?>? = buildMap<String, Any?> {
            chartbeatPayloadJson?.let { putAll(buildChartbeatPayload(it)) }
            // The user payload is parsed again here, independently of the session refresh, so the
            // email is still attached when the refresh is skipped because the payload is
            // unchanged. A payload that fails to parse, or has a blank email, adds nothing.
            userPayloadJson?.let { UserPayload.fromJson(it)?.email }?.takeIf { it.isNotBlank() }?.let {
                put(PanoptesPayloadKey.MoEngage.Email.value, it)
            }
        }.takeIf { it.isNotEmpty() }
        return doSendEvent(
            event = PanoptesEvent.ScreenView,
            dataJson = dataJson,
            userPayloadJson = userPayloadJson,
            extraPayload = extraSendPayload
        )
    }

    override fun sendVirtualScreenView(dataJson: String, userPayloadJson: String?): Boolean {
        return sendEvent(PanoptesEvent.VirtualScreenView, dataJson, userPayloadJson)
    }

    override fun sendAutoRefreshScreenViewEvent(dataJson: String, userPayloadJson: String?): Boolean {
        return sendEvent(PanoptesEvent.AutoRefreshScreenView, dataJson, userPayloadJson)
    }

    override fun sendClickEvent(dataJson: String, userPayloadJson: String?): Boolean {
        return sendEvent(PanoptesEvent.CustomAction, dataJson, userPayloadJson)
    }

    /**
     * Extras depend on the event. Purchase success and purchase failed may carry a Singular
     * product id. Purchase success may also carry a transaction_type. For example, a
     * PurchaseSuccess with data {"transaction_id":"t1","items":[{"item_id":"p1"}]} can add both
     * the product id and whatever consumeIfMatches returns for "t1".
     */
    override fun sendEcommerceEvent(event: EcommerceEvent, dataJson: String, userPayloadJson: String?): Boolean {
        val extraPayload = buildMap<String, Any?> {
            singularProductIdExtra(event, dataJson)?.let { putAll(it) }
            if (event == EcommerceEvent.PurchaseSuccess) {
                // A missing, null or blank transaction_id yields null here. A non-string id is
                // turned into text by toString.
                val txnId = Utils.jsonStringToMap(dataJson)?.get("transaction_id")?.toString()?.takeIf { it.isNotBlank() }
                // Called on every purchase success, including with null. The result is added only
                // when consumeIfMatches returns a non-null value.
                PendingAndroidPurchaseTransactionType.consumeIfMatches(txnId)?.let { put("transaction_type", it) }
            }
        }.takeIf { it.isNotEmpty() }
        return doSendEvent(event, dataJson, userPayloadJson, extraPayload = extraPayload)
    }

    override fun sendEmbeddedUrlClickEvent(dataJson: String, userPayloadJson: String?): Boolean {
        return sendEvent(PanoptesEvent.ArticleEmbeddedUrlClick, dataJson, userPayloadJson)
    }

    override fun sendAudioEvent(event: AudioEvent, dataJson: String, userPayloadJson: String?): Boolean {
        return sendEvent(event, dataJson, userPayloadJson)
    }

    override fun sendScrollDepthEvent(dataJson: String, userPayloadJson: String?): Boolean {
        return sendEvent(PanoptesEvent.ScrollDepth, dataJson, userPayloadJson)
    }

    override fun sendCampaignDetailsEvent(dataJson: String, userPayloadJson: String?): Boolean {
        return sendEvent(PanoptesEvent.Push, dataJson, userPayloadJson)
    }

    override fun sendInternalSearchEvent(dataJson: String, userPayloadJson: String?): Boolean {
        return sendEvent(PanoptesEvent.Search, dataJson, userPayloadJson)
    }

    /**
     * The Comscore event passes no user payload, so neither the session refresh nor the GfK field
     * runs. doSendEvent routes this event to handleComScoreEvent instead of panoptes.sendEvent.
     */
    override fun sendAudioPlaybackEvent(dataJson: String): Boolean {
        return sendEvent(ComscoreEvent.UX_ACTION_PLAYBACK, dataJson, userPayloadJson = null)
    }

    /**
     * The shared path for the plain wrappers above: no extras, so only the parsed data fields and
     * the GfK field are sent.
     */
    override fun sendEvent(event: Event, dataJson: String, userPayloadJson: String?): Boolean {
        return doSendEvent(event = event, dataJson = dataJson, userPayloadJson = userPayloadJson)
    }

    /**
     * A payload that fails to parse or has a blank visitorId returns false and leaves all state
     * untouched. On success, storing the raw JSON as lastUserPayloadJson means later events
     * carrying identical JSON skip the session refresh. The session manager and IAP linker are
     * both updated before UserLoggedIn is sent.
     */
    override fun sendUserLoggedInEvent(userPayloadJson: String): Boolean {
        val payload = UserPayload.fromJson(userPayloadJson)?.takeIf { it.visitorId.isNotBlank() } ?: return false
        lastUserPayloadJson = userPayloadJson
        userSessionManager.userPayload = payload
        iapLinkerUseCase.updateAnalyticsByUserPayload(payload)
        // Not wrapped in runCatching, unlike doSendEvent. A failure here propagates to
        // onMethodCall and becomes an error result instead of false.
        panoptes.sendEvent(
            PanoptesEvent.UserLoggedIn, buildMap<String, Any> {
                put(PanoptesPayloadKey.Neuron.MySPHUserId.value, payload.visitorId)
                put("visitorCategory", payload.visitorCategory)
            })
        return true
    }

    /**
     * Always sends UserLoggedOut with an empty payload and returns true. If the JSON fails to
     * parse, the event still goes out, but the stored JSON, the session manager and the IAP linker
     * are left as they were.
     */
    override fun sendUserLoggedOutEvent(userPayloadJson: String): Boolean {
        UserPayload.fromJson(userPayloadJson)?.let {
            lastUserPayloadJson = userPayloadJson
            userSessionManager.userPayload = it
            iapLinkerUseCase.updateAnalyticsByUserPayload(it)
        }
        panoptes.sendEvent(PanoptesEvent.UserLoggedOut, emptyMap())
        return true
    }

    /**
     * The method is looked up by comparing each AnalyticsMethod's methodName with call.method. No
     * match leaves method null, which falls to the else branch and answers notImplemented. The try
     * also covers the result calls themselves.
     */
    override fun onMethodCall(call: MethodCall, result: ChannelMethod.Result) {
        try {
            val method =
                AnalyticsChannel.AnalyticsMethod.entries.find { it.methodName == call.method }
            when (method) {
                CONFIGURE -> {
                    // A missing config argument becomes an empty string, which configure rejects
                    // as blank, so Flutter receives false.
                    result.success(
                        configure(
                            configJson = call.argument<String>(AnalyticsChannel.AnalyticsMethodParams.CONFIG.value) ?: ""
                        )
                    )
                }

                // The chartbeat argument is optional; when absent, no Chartbeat fields are added.
                SEND_SCREEN_VIEW -> {
                    val isSent = sendScreenView(
                        dataJson = call.argData(),
                        userPayloadJson = call.argUserPayload(),
                        chartbeatPayloadJson = call.argument<String>(AnalyticsChannel.AnalyticsMethodParams.CHARTBEAT_PAYLOAD.value)
                    )
                    result.success(isSent)
                }

                SEND_VIRTUAL_SCREEN_VIEW -> {
                    result.success(
                        sendVirtualScreenView(
                            dataJson = call.argData(),
                            userPayloadJson = call.argUserPayload()
                        )
                    )
                }

                SEND_AUTO_REFRESH_SCREEN_VIEW_EVENT -> {
                    result.success(
                        sendAutoRefreshScreenViewEvent(
                            dataJson = call.argData(),
                            userPayloadJson = call.argUserPayload()
                        )
                    )
                }

                SEND_CLICK_VIEW -> {
                    result.success(
                        sendClickEvent(
                            dataJson = call.argData(),
                            userPayloadJson = call.argUserPayload()
                        )
                    )
                }

                SEND_ECOMMERCE_EVENT -> {
                    // A missing event name becomes an empty string before the lookup. An unknown
                    // name is answered with notImplemented.
                    val event = EcommerceEvent.getByValue(
                        call.argument<String>(AnalyticsChannel.AnalyticsMethodParams.EVENT.value) ?: ""
                    )
                    // Unlike most branches, a send that returns false (for example, blank data or
                    // a failed send) is also answered with notImplemented rather than
                    // success(false).
                    if (event != null &&
                        sendEcommerceEvent(
                            event = event,
                            dataJson = call.argData(),
                            userPayloadJson = call.argUserPayload()
                        )
                    ) {
                        result.success(true)
                    } else {
                        result.notImplemented()
                    }
                }

                SEND_AUDIO_EVENT -> {
                    val event = AudioEvent.getByValue(
                        call.argument<String>(AnalyticsChannel.AnalyticsMethodParams.EVENT.value) ?: ""
                    )
                    // Same pattern as the ecommerce branch: both an unknown audio event and a
                    // false send result produce notImplemented.
                    if (event != null &&
                        sendAudioEvent(
                            event = event,
                            dataJson = call.argData(),
                            userPayloadJson = call.argUserPayload()
                        )
                    ) {
                        result.success(true)
                    } else {
                        result.notImplemented()
                    }
                }

                SEND_SCROLL_DEPTH_EVENT -> {
                    result.success(
                        sendScrollDepthEvent(
                            dataJson = call.argData(),
                            userPayloadJson = call.argUserPayload()
                        )
                    )
                }

                SEND_CAMPAIGN_DETAILS_EVENT -> {
                    result.success(
                        sendCampaignDetailsEvent(
                            dataJson = call.argData(),
                            userPayloadJson = call.argUserPayload()
                        )
                    )
                }

                SEND_INTERNAL_SEARCH_EVENT -> {
                    result.success(
                        sendInternalSearchEvent(
                            dataJson = call.argData(),
                            userPayloadJson = call.argUserPayload()
                        )
                    )
                }

                SEND_AUDIO_PLAYBACK_EVENT -> {
                    result.success(
                        sendAudioPlaybackEvent(
                            dataJson = call.argData()
                        )
                    )
                }

                SEND_EMBEDDED_URL_CLICK_EVENT -> {
                    result.success(
                        sendEmbeddedUrlClickEvent(
                            dataJson = call.argData(),
                            userPayloadJson = call.argUserPayload()
                        )
                    )
                }

                // Any exception from building the segment string is caught below and returned as
                // an error result.
                GET_USER_SEGMENTS -> {
                    result.success(getUserSegmentsJson())
                }

                // A missing user payload is passed on as an empty string. The result then depends
                // on whether UserPayload.fromJson yields a payload with a non-blank visitorId.
                SEND_USER_LOGIN_EVENT -> {
                    result.success(
                        sendUserLoggedInEvent(
                            userPayloadJson = call.argUserPayload() ?: ""
                        )
                    )
                }

                // Even with a missing or unparseable payload, the logout event is sent and true is
                // returned.
                SEND_USER_LOGOUT_EVENT -> {
                    result.success(
                        sendUserLoggedOutEvent(
                            userPayloadJson = call.argUserPayload() ?: ""
                        )
                    )
                }

                else -> result.notImplemented()
            }
        } catch (t: Throwable) {
            // Catches Throwable, so Errors as well as Exceptions are reported to Flutter under the
            // fixed code UNHANDLED_EXCEPTION. The message falls back to "Unknown error" when the
            // throwable has none.
            result.error("UNHANDLED_EXCEPTION", t.message ?: "Unknown error", null)
        }
    }

    /**
     * A missing data argument becomes an empty string, which doSendEvent rejects as blank. Any
     * send method called without data therefore returns false.
     */
    private fun MethodCall.argData(): String =
        argument<String>(AnalyticsChannel.AnalyticsMethodParams.DATA.value) ?: ""

    /**
     * Left nullable so doSendEvent can tell an absent payload from a present one and skip both the
     * session refresh and the GfK field.
     */
    private fun MethodCall.argUserPayload(): String? =
        argument<String>(AnalyticsChannel.AnalyticsMethodParams.USER_PAYLOAD.value)

    // Raw JSON of the user payload last applied to the session manager.
    @Volatile
    private var lastUserPayloadJson: String? = null

    /**
     * The order of steps is: reject blank data, refresh the session, build the data map, merge
     * extras, then dispatch. runCatching catches any throwable from these steps, including one
     * thrown by Panoptes, and turns it into false. A true result only means nothing threw.
     */
    private fun doSendEvent(
        event: Event,
        dataJson: String,
        userPayloadJson: String?,
        extraPayload: Map<String, Any?>? = null,
    ): Boolean {
        // Returning here also skips the session refresh, so a payload that comes with blank data
        // is never applied.
        if (dataJson.isBlank()) return false
        return runCatching {
            refreshSessionFromFlutterPayload(userPayloadJson)
            val payload = buildPayloadMap(dataJson, userPayloadJson)
            // Extras overwrite data keys with the same name. For example, if the data holds
            // transaction_type "a" and the extras hold "b", then "b" is sent.
            extraPayload?.let(payload::putAll)
            // For a Comscore event, the payload is used only to read the playback flag; nothing is
            // passed to panoptes.sendEvent.
            if (event is ComscoreEvent) {
                handleComScoreEvent(event, payload)
            } else {
                // filterValues drops entries whose value is Kotlin null, so the unchecked cast to
                // a non-null value map matches what the map holds. For example, {"a":1,"b":null}
                // is sent as {"a":1}.
                @Suppress("UNCHECKED_CAST")
                panoptes.sendEvent(event, payload.filterValues { it != null } as Map<String, Any>)
            }
        }.isSuccess
    }

    /**
     * The comparison is on the raw string, so JSON with the same content but different key order
     * or spacing is parsed and applied again. Unlike the login and logout handlers, this refresh
     * does not update the IAP linker.
     */
    private fun refreshSessionFromFlutterPayload(userPayloadJson: String?) {
        val normalized = userPayloadJson?.takeIf { it.isNotBlank() } ?: return
        if (normalized == lastUserPayloadJson) return
        val payload = UserPayload.fromJson(normalized) ?: return
        // Recorded only after a successful parse, so an unparseable payload is parsed again on
        // every event until a valid one arrives.
        lastUserPayloadJson = normalized
        userSessionManager.userPayload = payload
    }

    /**
     * Maps the user type to a GfK subscription type: LDAP and INAPP become Paid, REGISTERED
     * becomes Registered, and any other result of UserType.fromString becomes LoggedOut. If the
     * payload fails to parse, the key is left out entirely.
     */
    private fun addGFKPayload(userPayload: String, payloadMap: MutableMap<String, Any?>) {
        UserPayload.fromJson(userPayload)?.let { user ->
            val userSubscriptionType = when (UserType.fromString(user.userType)) {
                UserType.LDAP, UserType.INAPP -> GfkConfig.UserSubscriptionType.Paid
                UserType.REGISTERED -> GfkConfig.UserSubscriptionType.Registered
                else -> GfkConfig.UserSubscriptionType.LoggedOut
            }
            // Written after the data fields are copied, so this value replaces a data key with the
            // same name.
            payloadMap[PanoptesPayloadKey.Gfk.UserSubscriptionType.value] = userSubscriptionType
        }
    }

    /**
     * For purchase success/failure events, takes the `item_id` of the first entry in `items`.
     * @return singular product map to merge, or null
     */
    private fun singularProductIdExtra(event: EcommerceEvent, dataJson: String): Map<String, Any?>? {
        // Only the first list entry is read. For example, items
        // [{"item_id":"p1"},{"item_id":"p2"}] yields p1. An empty list, a first entry that is not
        // a map, or a missing or blank item_id returns null.
        if (event != EcommerceEvent.PurchaseSuccess && event != EcommerceEvent.PurchaseFailed) return null
        val itemId = (Utils.jsonStringToMap(dataJson)?.get("items") as? List<*>)
            ?.firstOrNull()
            ?.let { it as? Map<*, *> }
            ?.get("item_id")
            ?.toString()
            ?.takeIf { it.isNotBlank() }
            ?: return null
        return mapOf(PanoptesPayloadKey.Singular.ProductId.value to itemId)
    }

    /**
     * @return the Chartbeat fields found in [json], or an empty map if the supplied
     *         string didn't decode into a JSON object.
     */
    private fun buildChartbeatPayload(json: String): Map<String, Any?> {
        // Only four Flutter keys are renamed to Panoptes Chartbeat keys; any other key is dropped.
        // Null values are skipped. For example, {"customSection":"news","x":1} yields a single
        // Chartbeat section entry.
        val map = Utils.jsonStringToMap(json) ?: return emptyMap()
        return buildMap {
            map["customViewId"]?.let { put(PanoptesPayloadKey.Chartbeat.CustomViewId.value, it) }
            map["customViewTitle"]?.let { put(PanoptesPayloadKey.Chartbeat.CustomViewTitle.value, it) }
            map["customSection"]?.let { put(PanoptesPayloadKey.Chartbeat.CustomSection.value, it) }
            map["customArticleAuthors"]?.let { put(PanoptesPayloadKey.Chartbeat.CustomArticleAuthors.value, it) }
        }
    }

    /**
     * Returns a new mutable map on each call, so doSendEvent can merge extras into it. If the data
     * JSON does not parse, the map starts empty and may hold only the GfK field.
     */
    private fun buildPayloadMap(dataJson: String, userPayloadJson: String?): HashMap<String, Any?> {
        return hashMapOf<String, Any?>().apply {
            Utils.jsonStringToMap(dataJson)?.forEach {
                val key = it.key
                when {
                    // Only Double values under these five keys are converted. toInt truncates
                    // toward zero, so 12.9 becomes 12 and -1.5 becomes -1. NaN becomes 0, and
                    // values beyond the Int range clamp to its limits. Integer values under these
                    // keys pass through unchanged.
                    it.value is Double && (key == "audio_duration" || key == "audio_current_time" || key == "audio_percent" || key == "video_duration" || key == "video_current_time") -> {
                        put(key, (it.value as Double).toInt())
                    }

                    // Any numeric "value" is widened to Double, so 5 is sent as 5.0.
                    key == "value" && it.value is Number -> {
                        put(key, (it.value as Number).toDouble())
                    }

                    else -> {
                        put(key, it.value)
                    }
                }
            }
            // The payload is not blank-checked here; a blank string still goes to
            // UserPayload.fromJson, and the field is added only if that parse succeeds.
            userPayloadJson?.let { addGFKPayload(userPayload = it, payloadMap = this) }
        }
    }

    /**
     * Only a real Boolean under isAudioPlaybackStart triggers an action. A missing key, a null, or
     * a string such as "true" does nothing, and doSendEvent still reports true.
     */
    private fun handleComScoreEvent(event: ComscoreEvent, payloadMap: HashMap<String, Any?>) {
        when (event) {
            ComscoreEvent.UX_ACTION_PLAYBACK -> {
                val isAudioPlaybackStart = payloadMap["isAudioPlaybackStart"] as? Boolean
                isAudioPlaybackStart?.let {
                    // true maps to the UX-active notification and false to the inactive one, both
                    // sent to the Comscore service only.
                    val action = if (it) PanoptesAction.NotifyComscoreUxActive else PanoptesAction.NotifyComscoreUxInactive
                    // Outcome of the action is ignored.
                    panoptes.handleAction(action, AnalyticsServiceType.Comscore, {}, {})
                }
            }
        }
    }

    private fun configurePanoptes(analyticsConfig: AnalyticsConfig) {
        // The device id reaches the session manager before the Panoptes config is updated. It is
        // also reused below as the Singular device identifier.
        userSessionManager.updateUserPayload(deviceId = analyticsConfig.deviceId)
        panoptes.updateConfig {
            // The build type is fixed to RELEASE whatever the config holds.
            this.buildType = PanoptesConfig.BuildType.RELEASE
            // The destination set and the combined ecommerce and audio rules are built fresh from
            // this config each time configure runs.
            this.ruleset = standardRuleSet.with(
                enabledDestinations(analyticsConfig),
                ecommerceEventRuleSet + audioEventRuleSet
            )
            // Each service config below is assigned only when its enabled check passes. Disabled
            // services are not assigned a config here.
            if (analyticsConfig.isNeuronEnabled()) {
                this.neuronConfig = NeuronConfig(
                    analyticsConfig.neuronApiKey,
                    analyticsConfig.neuronAppName,
                    analyticsConfig.neuronBaseUrl,
                    NeuronConfig.SegmentoConfig(
                        analyticsConfig.segmentoConfig.baseUrl,
                        analyticsConfig.segmentoConfig.enableAdsTargeting,
                        analyticsConfig.segmentoConfig.signingKey
                    )
                )
            }

            if (analyticsConfig.isSingularEnabled()) {
                this.singularConfig = SingularConfig(
                    analyticsConfig.singularApiKey,
                    analyticsConfig.singularApiSecret,
                    analyticsConfig.deviceId
                )
            }

            if (analyticsConfig.isGfkEnabled()) {
                this.gfkConfig = GfkConfig(
                    analyticsConfig.gfkConfigUrl,
                    analyticsConfig.gfkMediaId
                )
            }

            if (analyticsConfig.isComscoreEnabled()) {
                this.comscoreConfig = ComscoreConfig(
                    analyticsConfig.comScorePublisherId,
                    analyticsConfig.comScoreApplicationName
                )
            }

            if (analyticsConfig.isChartbeatEnabled()) {
                this.chartbeatConfig = ChartbeatConfig(
                    siteId = analyticsConfig.chartbeatSiteId!!,
                    excludeScreensWithAttributes = analyticsConfig.chartbeatExcludedScreenAttributes?.mapValues { it.value.toMutableSet() }
                        ?: emptyMap()
                )
            }

            if (analyticsConfig.isLotameEnabled()) {
                // A client id that is missing or not an integer becomes 0. For example, "123"
                // becomes 123 and "abc" becomes 0.
                this.lotameConfig = LotameConfig(analyticsConfig.lotameClientId?.toIntOrNull() ?: 0)
            }
        }
    }

    /**
     * Google Analytics is always included; every other destination depends on its enabled check.
     * MoEngage can be enabled here even though configurePanoptes assigns it no config of its own.
     */
    private fun enabledDestinations(config: AnalyticsConfig): Set<AnalyticsServiceType> = buildSet {
        add(AnalyticsServiceType.GoogleAnalytics)
        if (config.isNeuronEnabled()) add(AnalyticsServiceType.Neuron)
        if (config.isGfkEnabled()) add(AnalyticsServiceType.Gfk)
        if (config.isComscoreEnabled()) add(AnalyticsServiceType.Comscore)
        if (config.isSingularEnabled()) add(AnalyticsServiceType.Singular)
        if (config.isChartbeatEnabled()) add(AnalyticsServiceType.Chartbeat)
        if (config.isLotameEnabled()) add(AnalyticsServiceType.Lotame)
        if (config.isMoEngageEnabled()) add(AnalyticsServiceType.MoEngage)
    }.toSet()

    /**
     * A getter, so a new map is built on each access. Every ecommerce event routes to Google
     * Analytics under its own value. Purchase success and purchase failed also route to Singular
     * under fixed event names and to MoEngage under their own values.
     */
    private val ecommerceEventRuleSet: Map<Event, EventRuleset>
        get() = mapOf(
            EcommerceEvent.ViewItemList to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to EcommerceEvent.ViewItemList.value)),
            EcommerceEvent.SelectItem to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to EcommerceEvent.SelectItem.value)),
            EcommerceEvent.BeginCheckout to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to EcommerceEvent.BeginCheckout.value)),
            EcommerceEvent.PurchaseSuccess to EventRuleset(
                mapOf(
                    AnalyticsServiceType.GoogleAnalytics to EcommerceEvent.PurchaseSuccess.value,
                    AnalyticsServiceType.Singular to "sng_purchase_success",
                    AnalyticsServiceType.MoEngage to EcommerceEvent.PurchaseSuccess.value
                )
            ),
            EcommerceEvent.PurchaseFailed to EventRuleset(
                mapOf(
                    AnalyticsServiceType.GoogleAnalytics to EcommerceEvent.PurchaseFailed.value,
                    AnalyticsServiceType.Singular to "sng_purchase_fail",
                    AnalyticsServiceType.MoEngage to EcommerceEvent.PurchaseFailed.value
                )
            ),
        )

    // Audio events are routed to Google Analytics only.
    private val audioEventRuleSet: Map<Event, EventRuleset>
        get() = mapOf(
            AudioEvent.AudioLoad to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioLoad.value)),
            AudioEvent.AudioStart to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioStart.value)),
            AudioEvent.AudioPlay to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioPlay.value)),
            AudioEvent.AudioResume to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioResume.value)),
            AudioEvent.AudioPause to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioPause.value)),
            AudioEvent.AudioClose to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioClose.value)),
            AudioEvent.AudioDrag to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioDrag.value)),
            AudioEvent.AudioProgress to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioProgress.value)),
            AudioEvent.AudioComplete to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioComplete.value)),
            AudioEvent.AudioClickSpeed to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioClickSpeed.value)),
            AudioEvent.AudioForward to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioForward.value)),
            AudioEvent.AudioRewind to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioRewind.value)),
            AudioEvent.AudioSeek to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioSeek.value)),
            AudioEvent.AudioPlayerDrag to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioPlayerDrag.value)),
            AudioEvent.AudioAirplay to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioAirplay.value)),
            AudioEvent.AudioChromecast to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioChromecast.value)),
            AudioEvent.AudioDownload to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioDownload.value)),
            AudioEvent.AudioQueueAdd to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioQueueAdd.value)),
            AudioEvent.AudioQueueRemove to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioQueueRemove.value)),
            AudioEvent.AudioSkipNext to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioSkipNext.value)),
            AudioEvent.AudioSkipPrevious to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioSkipPrevious.value)),
            AudioEvent.AudioPlaylistClick to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioPlaylistClick.value)),
            AudioEvent.AudioPlayerExpand to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioPlayerExpand.value)),
            AudioEvent.AudioPlayerCollapse to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioPlayerCollapse.value)),
            AudioEvent.AudioCustomEvent to EventRuleset(mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioCustomEvent.value)),
        )
}

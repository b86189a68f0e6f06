/*
 * Bridges a Flutter method channel to the Panoptes analytics client so Dart code can configure
 * tracking and report events. On attach it starts or extends Koin, opens the channel and ties
 * Panoptes to the process lifecycle. onMethodCall then maps each method name to an event for
 * handleSendEvent, or to a dedicated handler for configuration, login, logout and user segments.
 * handleSendEvent parses the JSON data argument into a map, may add a GfK subscription type, and
 * either sends the event or, for Comscore events, turns it into a Panoptes action. handleConfigure
 * validates a JSON config before configurePanoptes installs the service configs and the extra
 * ecommerce and audio routes.
 */
package com.selsadex.flutter_sph_analytics

import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.selsadex.flutter_sph_analytics.di.analyticsModule
import com.selsadex.flutter_sph_analytics.enums.AudioEvent
import com.selsadex.flutter_sph_analytics.enums.ComscoreEvent
import com.selsadex.flutter_sph_analytics.enums.EcommerceEvent
import com.selsadex.flutter_sph_analytics.enums.UserType
import com.selsadex.flutter_sph_analytics.model.AnalyticsConfig
import com.selsadex.flutter_sph_analytics.model.UserPayload
import com.selsadex.flutter_sph_analytics.utils.Utils

import java.util.ArrayList

import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.GlobalContext

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.config.ComscoreConfig
import sg.com.selsadex.platform.android.panoptes.config.GfkConfig
import sg.com.selsadex.platform.android.panoptes.config.LotameConfig
import sg.com.selsadex.platform.android.panoptes.config.NeuronConfig
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.core.AnalyticsServiceType
import sg.com.selsadex.platform.android.panoptes.core.Event
import sg.com.selsadex.platform.android.panoptes.core.EventRuleset
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction
import sg.com.selsadex.platform.android.panoptes.core.PanoptesEvent
import sg.com.selsadex.platform.android.panoptes.core.with
import sg.com.selsadex.platform.android.panoptes.core.standardRuleSet
import sg.com.selsadex.platform.android.panoptes.core.payload.PanoptesPayloadKey
import sg.com.selsadex.platform.android.panoptes.extensions.ads.getUserSegments

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/**
 * Android plugin for analytics
 */
@Instrumented
class SphAnalyticsPlugin : FlutterPlugin, MethodCallHandler, KoinComponent {

  /**
   * Resolved lazily through Koin on first access, so initializeKoin must have run before anything
   * touches this property; onAttachedToEngine keeps that order.
   */
  private  val panoptes:Panoptes by inject()

  companion object {

    // Payload key read by handleComscoreEvent to choose between the Comscore active and inactive
    // actions.
    private const val PAYLOAD_KEY_IS_AUDIO_PLAYBACK_START = "isAudioPlaybackStart"

    private const val TAG = "SphAnalyticsPlugin"
    // Argument name carrying the id that handleSendUserLoggedInEvent forwards to Panoptes.
    private const val METHOD_PARAM_VISITOR_ID = "visitorId"
  }


  /**
   * Enum class that contains the different Method calls supported by the Flutter plugin
   */
  enum class Method(val value: String) {
    /**
     * Each value is the exact method name Dart sends; onMethodCall compares call.method against
     * these strings.
     */
    CONFIGURE(value = "configure"),
    SEND_SCREEN_VIEW(value = "sendScreenView"),
    SEND_VIRTUAL_SCREEN_VIEW(value = "sendVirtualScreenView"),
    SEND_CLICK_VIEW(value = "sendClickEvent"),
    SEND_ECOMMERCE_EVENT(value = "sendEcommerceEvent"),
    SEND_AUDIO_EVENT(value = "sendAudioEvent"),
    SEND_SCROLL_DEPTH_EVENT(value = "sendScrollDepthEvent"),
    SEND_CAMPAIGN_DETAILS_EVENT(value = "sendCampaignDetailsEvent"),
    SEND_INTERNAL_SEARCH_EVENT(value = "sendInternalSearchEvent"),
    SEND_AUDIO_PLAYBACK_EVENT(value = "sendAudioPlaybackEvent"),
    SEND_EMBEDDED_URL_CLICK_EVENT(value="sendEmbeddedUrlClickEvent"),
    SEND_USER_LOGGED_IN_EVENT(value = "sendUserLoggedInEvent"),
    SEND_USER_LOGGED_OUT_EVENT(value = "sendUserLoggedOutEvent"),
    GET_USER_SEGMENTS(value = "getUserSegments")
  }

  /**
   * Enum class that contains the different Method params supported by the Flutter plugin
   */
  enum class MethodParams(val value: String) {
    /**
     * Argument names read from a MethodCall: EVENT picks the ecommerce or audio event, CONFIG
     * holds the JSON config, DATA the JSON event payload, USER_PAYLOAD the optional user JSON.
     */
    EVENT(value = "event"),
    CONFIG(value = "config"),
    DATA(value = "data"),
    USER_PAYLOAD(value = "userPayload")
  }

  /**
   * Set only in onAttachedToEngine; any use before that throws because the property is lateinit.
   */
  private lateinit var channel: MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {

     // Must come before the panoptes access at the end of this method, since that access triggers
     // the Koin injection.
     initializeKoin(flutterPluginBinding.applicationContext)
     // Dart code must open a channel with this same name for its calls to reach onMethodCall.
     channel = MethodChannel(flutterPluginBinding.binaryMessenger, "com.st.analytics")
     channel.setMethodCallHandler(this)
     // Binds Panoptes to the whole app process lifecycle rather than to one activity.
     panoptes.installInLifecycle(ProcessLifecycleOwner.get().lifecycle)
  }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    // Only detaches the handler; Koin and the Panoptes lifecycle binding stay in place.
    channel.setMethodCallHandler(null)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    // Every branch answers the Result exactly once, either directly or through a handler; unknown
    // method names get notImplemented.
    return when (call.method) {
      Method.CONFIGURE.value -> handleConfigure(call, result)
      Method.SEND_SCREEN_VIEW.value -> handleSendEvent(
        PanoptesEvent.ScreenView, call, result
      )

      Method.SEND_VIRTUAL_SCREEN_VIEW.value -> handleSendEvent(
        PanoptesEvent.VirtualScreenView, call, result
      )

      Method.SEND_CLICK_VIEW.value -> handleSendEvent(
        PanoptesEvent.CustomAction, call, result
      )

      Method.SEND_ECOMMERCE_EVENT.value -> {
        // A missing event argument becomes an empty string, which fails the lookup and yields
        // notImplemented, as does an unknown name.
        val event = call.argument<String>(MethodParams.EVENT.value).orEmpty()
        val ecommerceEvent = EcommerceEvent.getByValue(event)
        if (ecommerceEvent != null) {
          handleSendEvent(ecommerceEvent, call, result)
        } else result.notImplemented()
      }

      Method.SEND_AUDIO_EVENT.value -> {
        // Same lookup as the ecommerce branch, but against AudioEvent names.
        val event = call.argument<String>(MethodParams.EVENT.value).orEmpty()
        val audioEvent = AudioEvent.getByValue(event)
        if (audioEvent != null) {
          handleSendEvent(audioEvent, call, result)
        } else result.notImplemented()
      }

      Method.SEND_SCROLL_DEPTH_EVENT.value -> handleSendEvent(
        PanoptesEvent.ScrollDepth, call, result
      )

      Method.SEND_CAMPAIGN_DETAILS_EVENT.value -> {
        handleSendEvent(PanoptesEvent.Push, call, result)
      }

      Method.SEND_INTERNAL_SEARCH_EVENT.value -> {
        handleSendEvent(PanoptesEvent.Search, call, result)
      }

      Method.SEND_AUDIO_PLAYBACK_EVENT.value -> {
        // Sent as a Comscore event, so handleSendEvent routes it to handleComscoreEvent instead of
        // panoptes.sendEvent.
        handleSendEvent(ComscoreEvent.UX_ACTION_PLAYBACK, call, result)
      }

      Method.SEND_EMBEDDED_URL_CLICK_EVENT.value -> {
        handleSendEvent(PanoptesEvent.ArticleEmbeddedUrlClick, call, result)
      }
      Method.GET_USER_SEGMENTS.value -> handleGetUserSegments(result)

      Method.SEND_USER_LOGGED_IN_EVENT.value -> handleSendUserLoggedInEvent(call, result)
      Method.SEND_USER_LOGGED_OUT_EVENT.value -> handleSendUserLoggedOutEvent(result)
      else -> result.notImplemented()
    }
  }

  /***
   * Pass Visitor Id to Panoptes as the logged in user id
   */
  private fun handleSendUserLoggedInEvent(
    call: MethodCall, result: Result
  ) {
    // A missing id becomes an empty string, so both absent and blank ids answer false without
    // sending anything.
    val visitorId = call.argument<String>(METHOD_PARAM_VISITOR_ID).orEmpty()
    if (visitorId.isBlank()) {
      result.success(false)
      return
    }
    val payload = HashMap<String, Any>()
    // The visitor id travels under a Neuron payload key and is the only entry in the payload.
    payload[PanoptesPayloadKey.Neuron.MySPHUserId.value] = visitorId
    panoptes.sendEvent(PanoptesEvent.UserLoggedIn, payload)
    result.success(true)
  }

  /***
   * Send the user logged out event to Panoptes
   */
  private fun handleSendUserLoggedOutEvent(
    result: Result
  ) {
    // Sent with an empty payload; the call always answers true.
    panoptes.sendEvent(PanoptesEvent.UserLoggedOut, HashMap())
    result.success(true)
  }

  /***
   * Get custom segments from Panoptes
   */
  private fun handleGetUserSegments(result: Result) {
    // The segments are copied into a fresh ArrayList before being passed back over the channel.
    result.success(ArrayList(panoptes.getUserSegments()))
  }

  /**
   * Validation Method to check analytics config is not null,
   * and config params does not have empty/null values
   *
   * @param analyticsConfig [AnalyticsConfig]
   */
  private fun validateAnalyticConfigs(analyticsConfig: AnalyticsConfig?): Boolean {
    // A null config gives false. Only the Neuron, GfK and Comscore fields are checked; the
    // Segmento and Lotame fields may be empty.
    return analyticsConfig?.let {
      it.neuronAppName.isNotBlank() &&
          it.neuronApiKey.isNotBlank() &&
          it.neuronBaseUrl.isNotBlank() &&
          it.gfkConfigUrl.isNotBlank() &&
          it.gfkMediaId.isNotBlank() &&
          it.comScorePublisherId.isNotBlank() &&
          it.comScoreApplicationName.isNotBlank()
    } ?: false
  }

  /**
   * Handles Configuring Panoptes
   *
   * @param call
   * @param result
   */
  private fun handleConfigure(call: MethodCall, result: Result) {
    val config = call.argument<String>(MethodParams.CONFIG.value)
    // Both a missing argument and a whitespace-only string answer false before any parsing.
    if (config.isNullOrBlank()) {
      LogInstrumentation.d(TAG, "Config is empty or null")
      result.success(false)
    } else {
      LogInstrumentation.d(TAG, "Configuring Panoptes")
      val analyticsConfig = AnalyticsConfig.fromJson(config)
      // Panoptes is only reconfigured when every required field passed validation; otherwise its
      // configuration is left as it was.
      if (validateAnalyticConfigs(analyticsConfig)) {
        configurePanoptes(analyticsConfig)
        result.success(true)
      } else {
        LogInstrumentation.d(TAG, "Invalid Analytics Config")
        result.success(false)
      }
    }
  }

  /**
   * Handles the sending of events to Panoptes.
   *
   * @param event The Panoptes event to be sent.
   * @param call The method call containing the event data.
   * @param result The result of the method call.
   */
  private fun handleSendEvent(event: Event, call: MethodCall, result: Result) {
    val rawPayload = call.argument<String>(MethodParams.DATA.value)
    val userPayload = call.argument<String>(MethodParams.USER_PAYLOAD.value)

    // An empty payload is reported as a channel error rather than as false, unlike the configure
    // and login handlers.
    if (rawPayload.isNullOrBlank()) {
      result.error(TAG, "data is empty or null", null)
      return
    }

    try {
      val parsedPayload = HashMap<String, Any?>()
      // Copies the parsed map entry by entry. For the three audio timing keys a Double is
      // truncated to Int, e.g. audio_percent 42.9 becomes 42; every other value, or a non-Double
      // under those keys, is copied unchanged. A null parse result leaves the map empty.
      Utils.jsonStringToMap(rawPayload)?.forEach { (key, value) ->
        if (value is Double && (key == "audio_duration" || key == "audio_current_time" || key == "audio_percent")) parsedPayload[key] =
          value.toInt()
        else parsedPayload[key] = value
      }

      // Runs after the data copy, so the subscription type it writes overrides any same-named key
      // from the data.
      userPayload?.let { payload -> addGFKPayload(payload, parsedPayload) }

      if (event is ComscoreEvent) {
        handleComscoreEvent(event, parsedPayload)
      } else {
        // The filter drops null values, which is what makes the cast to a non-null value map hold.
        @Suppress("UNCHECKED_CAST")
        panoptes.sendEvent(event, parsedPayload.filterValues { it != null } as Map<String, Any>)
      }

      result.success(true)
    } catch (t: Throwable) {
      // Any failure in parsing or sending is reported as a channel error carrying the exception
      // message.
      result.error(TAG, t.message, null)
    }
  }

  /***
   * Method will add GFK Payload to the event payload
   */
  private fun addGFKPayload(
    userPayload: String,
    parsedPayload: HashMap<String, Any?>
  ) {
    val userPayloadData = UserPayload.fromJson(userPayload)

    // LDAP and INAPP users count as Paid, REGISTERED as Registered, and every other user type,
    // including unknown ones, as LoggedOut.
    val subscriptionType = if (userPayloadData.userType == UserType.LDAP
      || userPayloadData.userType == UserType.INAPP
    ) {
      GfkConfig.UserSubscriptionType.Paid
    } else {
      if (userPayloadData.userType == UserType.REGISTERED) {
        GfkConfig.UserSubscriptionType.Registered
      } else {
        GfkConfig.UserSubscriptionType.LoggedOut
      }
    }

    val data = hashMapOf<String, Any?>()
    data[PanoptesPayloadKey.Gfk.UserSubscriptionType.value] = subscriptionType

    // Only one key is added; putAll replaces an existing value under that key.
    parsedPayload.putAll(data)
  }


  /**
   * Handles the sending of Comscore event to Panoptes.
   *
   * @param event The Panoptes event to be sent.
   * @param parsedPayload The payload of the event to be sent.
   */
  private fun handleComscoreEvent(event: ComscoreEvent, parsedPayload: HashMap<String, Any?>) {
    when (event) {
      ComscoreEvent.UX_ACTION_PLAYBACK -> {
        // The flag is read with a safe cast, so a missing or non-Boolean value skips the action
        // entirely and nothing reaches Comscore, while handleSendEvent still answers true.
        val isAudioPlaybackStart =
          parsedPayload[PAYLOAD_KEY_IS_AUDIO_PLAYBACK_START] as? Boolean

        isAudioPlaybackStart?.let { isPlaybackStart ->
          val action = if (isPlaybackStart) {
            PanoptesAction.NotifyComscoreUxActive
          } else {
            PanoptesAction.NotifyComscoreUxInactive
          }

          // Errors and the action result are ignored by the empty callbacks.
          panoptes.handleAction(
            action = action,
            analyticsServiceType = AnalyticsServiceType.Comscore,
            onError = { _ -> },
            actionHandler = {}
          )
        }
      }
    }
  }

  private fun configurePanoptes(config: AnalyticsConfig?) {
    val ecommerceRuleSet = getEcommerceEventRuleSet()
    val audioRuleSet = getAudioEventRuleSet()
    // Combines the two secondary route maps; if both held the same event key, the audio entry
    // would win.
    val route = ecommerceRuleSet + audioRuleSet

    // A null config is a no-op; handleConfigure only calls this after validation has ruled null
    // out.
    config?.run {
      panoptes.updateConfig {
        // The build type is fixed to RELEASE regardless of the app's own build.
        this.buildType = PanoptesConfig.BuildType.RELEASE
        // The standard rules are extended to exactly these five services, plus the ecommerce and
        // audio routes.
        this.ruleset = standardRuleSet.with(
          serviceTypes = setOf(
            AnalyticsServiceType.GoogleAnalytics,
            AnalyticsServiceType.Neuron,
            AnalyticsServiceType.Gfk,
            AnalyticsServiceType.Comscore,
            AnalyticsServiceType.Lotame
          ),
          route = route
        )
        this.neuronConfig = NeuronConfig(
          apiKey = neuronApiKey,
          appName = neuronAppName,
          hostUrl = neuronBaseUrl,
          segmentoConfig = NeuronConfig.SegmentoConfig(
            baseUrl = segmentoBaseUrl,
            shouldFetchSegments = segmentoShouldFetchSegments,
            signingKey = segmentoSigningKey
          )
        )
        this.gfkConfig = GfkConfig(
          configUrl = gfkConfigUrl,
          mediaId = gfkMediaId
        )
        this.comscoreConfig = ComscoreConfig(
          publisherId = comScorePublisherId,
          applicationName = comScoreApplicationName
        )
        // A missing or non-numeric client id becomes 0, e.g. "123" gives 123 while "abc" or null
        // gives 0.
        this.lotameConfig =
          LotameConfig(clientId = lotameClientId?.toIntOrNull() ?: 0)
      }
    }
  }
  private fun initializeKoin(context: Context) {
    // Starts Koin only when no global instance exists; when the host app already started one, the
    // plugin's module is added to it instead, since a second startKoin would fail.
    if (GlobalContext.getOrNull() == null) {
      startKoin {
        androidContext(context)
        modules(analyticsModule)
      }
    } else {
      loadKoinModules(analyticsModule)
    }
  }

  /***
   * Method will provide the Secondary route event rule sets for Audio Events
   */
  private fun getAudioEventRuleSet() = mapOf<Event, EventRuleset>(
    AudioEvent.AudioStart to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioStart.value)
    ),
    AudioEvent.AudioPlay to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioPlay.value)
    ),
    AudioEvent.AudioPause to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioPause.value)
    ),
    AudioEvent.AudioClose to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioClose.value)
    ),
    AudioEvent.AudioDrag to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioDrag.value)
    ),
    AudioEvent.AudioProgress to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioProgress.value)
    ),
    AudioEvent.AudioComplete to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioComplete.value)
    ),
    AudioEvent.AudioResume to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioResume.value)
    ),
    AudioEvent.AudioReplay to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioReplay.value)
    ),
    AudioEvent.AudioError to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to AudioEvent.AudioError.value)
    )
  )

  /***
   * Method will provide the Secondary route event rule sets for Ecommerce Events
   */
  private fun getEcommerceEventRuleSet() = mapOf<Event, EventRuleset>(
    EcommerceEvent.ViewItemList to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to EcommerceEvent.ViewItemList.value)
    ),
    EcommerceEvent.SelectItem to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to EcommerceEvent.SelectItem.value)
    ),
    EcommerceEvent.BeginCheckout to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to EcommerceEvent.BeginCheckout.value)
    ),
    EcommerceEvent.PurchaseSuccess to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to EcommerceEvent.PurchaseSuccess.value)
    ),
    EcommerceEvent.PurchaseFailed to EventRuleset(
      eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to EcommerceEvent.PurchaseFailed.value)
    )
  )
}

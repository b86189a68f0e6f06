/*
 * Declares the contract for a Flutter method-call handler that turns calls from Dart into
 * analytics events. AnalyticsMethod holds the method names it accepts and AnalyticsMethodParams
 * the argument keys. Each send method takes its payload as JSON strings and returns a Boolean.
 * onMethodCall is the entry point, and name, channel and dispose come from Channel.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels

import androidx.annotation.UiThread

import com.selsadex.flutter.flutter_sph_mobile.enums.AudioEvent
import com.selsadex.flutter.flutter_sph_mobile.enums.EcommerceEvent

import sg.com.selsadex.platform.android.panoptes.core.Event

import io.flutter.plugin.common.MethodChannel as ChannelMethod
import io.flutter.plugin.common.MethodCall

interface AnalyticsChannel: Channel, ChannelMethod.MethodCallHandler {

    /**
     * methodName is the string that MethodCall.method must carry for each action, and it does not
     * always follow the constant (SEND_CLICK_VIEW carries sendClickEvent), so match on methodName
     * and keep it in step with the Dart side.
     */
    enum class AnalyticsMethod(val methodName: String) {
        // Configure method channel.
        CONFIGURE("configure"),

        // Screenview event method.
        SEND_SCREEN_VIEW("sendScreenView"),

        // Virtual screenview event method.
        SEND_VIRTUAL_SCREEN_VIEW("sendVirtualScreenView"),

        // Auto refresh screenview event method.
        SEND_AUTO_REFRESH_SCREEN_VIEW_EVENT("sendAutoRefreshScreenViewEvent"),

        // Click event method channel.
        SEND_CLICK_VIEW("sendClickEvent"),

        // Ecommerce event method channel.
        SEND_ECOMMERCE_EVENT("sendEcommerceEvent"),

        // Audio Event method channel.
        SEND_AUDIO_EVENT("sendAudioEvent"),

        // Scroll depth event method channel.
        SEND_SCROLL_DEPTH_EVENT("sendScrollDepthEvent"),

        // Campaign details event method channel.
        SEND_CAMPAIGN_DETAILS_EVENT("sendCampaignDetailsEvent"),

        // Internal search event method channel.
        SEND_INTERNAL_SEARCH_EVENT("sendInternalSearchEvent"),

        //Audio playback event method channel.
        SEND_AUDIO_PLAYBACK_EVENT("sendAudioPlaybackEvent"),

        /**
         * Embedded URL click event method channel.
         */
        SEND_EMBEDDED_URL_CLICK_EVENT("sendEmbeddedUrlClickEvent"),

        // Get user segments
        GET_USER_SEGMENTS("getUserSegments"),

        // User login event
        SEND_USER_LOGIN_EVENT("sendUserLoggedInEvent"),

        // User logout event
        SEND_USER_LOGOUT_EVENT("sendUserLoggedOutEvent")
    }

    /**
     * Key names for values in a call's arguments; USER_PAYLOAD and CHARTBEAT_PAYLOAD correspond by
     * name to the optional JSON parameters of the send methods.
     */
    enum class AnalyticsMethodParams(val value:String){
        EVENT("event"),
        CONFIG("config"),
        DATA("data"),
        USER_PAYLOAD("userPayload"),
        CHARTBEAT_PAYLOAD("chartbeatPayload")
    }

    /**
     * Flutter delivers channel calls on the platform main thread, and each call's result must be
     * answered exactly once.
     */
    @UiThread
    override fun onMethodCall(call: MethodCall, result: ChannelMethod.Result)

    fun configure(configJson: String): Boolean

    /**
     * Only the screen view takes a chartbeat payload; the optional payloads default to null so
     * callers can omit them.
     */
    fun sendScreenView(dataJson: String, userPayloadJson: String? = null, chartbeatPayloadJson: String? = null): Boolean

    fun sendVirtualScreenView(dataJson: String, userPayloadJson: String? = null): Boolean

    fun sendAutoRefreshScreenViewEvent(dataJson: String, userPayloadJson: String? = null): Boolean

    /**
     * Takes an arbitrary Event, while the named send methods fix the event kind themselves.
     */
    fun sendEvent(event: Event, dataJson: String, userPayloadJson: String? = null): Boolean

    fun sendClickEvent(dataJson: String, userPayloadJson: String? = null): Boolean

    fun sendEcommerceEvent(event: EcommerceEvent, dataJson: String, userPayloadJson: String? = null): Boolean

    fun sendAudioEvent(event: AudioEvent, dataJson: String, userPayloadJson: String? = null): Boolean

    fun sendScrollDepthEvent(dataJson: String, userPayloadJson: String? = null): Boolean

    fun sendCampaignDetailsEvent(dataJson: String, userPayloadJson: String? = null): Boolean

    fun sendInternalSearchEvent(dataJson: String, userPayloadJson: String? = null): Boolean

    /**
     * Unlike the other send methods, this one takes no user payload.
     */
    fun sendAudioPlaybackEvent(dataJson: String): Boolean

    fun sendEmbeddedUrlClickEvent(dataJson: String, userPayloadJson: String?= null): Boolean

    /**
     * Returns the segments as a JSON string rather than a success Boolean.
     */
    fun getUserSegmentsJson(): String

    /**
     * Login and logout require a non-null user payload and take no event data.
     */
    fun sendUserLoggedInEvent(userPayloadJson: String): Boolean

    fun sendUserLoggedOutEvent(userPayloadJson: String): Boolean

}

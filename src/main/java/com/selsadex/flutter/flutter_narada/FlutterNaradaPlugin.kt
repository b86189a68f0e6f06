/*
 * Bridges Flutter channels to a Narada instance that native code registers through the static
 * attach. One method channel and six event channels are opened on each engine attachment, and
 * every event channel gets a fresh handle from a relay held in the companion object. Because the
 * relays and the registered handle are static, native callers can emit events and attach through
 * @JvmStatic functions without a plugin instance. onMethodCall replies through MainThreadResult
 * and first checks that attach ran and an engine is attached, except for isAttached. It then
 * dispatches each method by name to NaradaHandle. The Activity binding is tracked for permission
 * requests and for calls that show UI.
 */
package com.selsadex.flutter.flutter_narada

import android.app.Activity
import android.content.Context
import androidx.annotation.MainThread
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Instance fields hold per-engine and per-Activity state, while the companion's handle and relays
 * are shared by every instance.
 */
class FlutterNaradaPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Assigned in onAttachedToEngine; onDetachedFromEngine reads it, so a detach before any attach
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var methodChannel: MethodChannel
    /**
     * Null while no engine is attached; onMethodCall rejects every call except isAttached with
     * ERROR_NOT_ATTACHED in that state.
     */
    private var applicationContext: Context? = null
    /**
     * Null outside an Activity attachment; requestPermission fails without it, while the show and
     * settings calls fall back to the application context.
     */
    private var activityBinding: ActivityPluginBinding? = null
    /**
     * Receives one handle per bindRelay call, so six per engine attachment; detach releases and
     * clears them so a later attach starts from an empty list.
     */
    private val relayHandles = mutableListOf<NaradaEventRelay.Handle>()

    companion object {
        // Channel names must match the names used on the Dart side for the channels to connect.
        const val CHANNEL_METHOD = "flutter_narada/methods"
        const val CHANNEL_TAPPED = "flutter_narada/events/tapped"
        const val CHANNEL_AUTO_DOWNLOAD = "flutter_narada/events/auto_download"
        const val CHANNEL_IN_APP = "flutter_narada/events/in_app"
        const val CHANNEL_PUSH_ANALYTICS = "flutter_narada/events/push_analytics"
        const val CHANNEL_PERMISSION = "flutter_narada/events/permission"
        const val CHANNEL_ENABLED = "flutter_narada/events/enabled"

        // ERROR_NOT_ATTACHED covers both a missing attach call and a missing engine context; the
        // message tells them apart.
        const val ERROR_NOT_ATTACHED = "narada_not_attached"
        private const val ERROR_NATIVE = "narada_native_error"
        const val ERROR_UNSUPPORTED_VALUE = "narada_unsupported_value"
        private const val ERROR_NO_ACTIVITY = "narada_no_activity"
        private const val ERROR_LAUNCHER_NOT_REGISTERED = "narada_launcher_not_registered"
        const val ERROR_TOPICS = "narada_topics_failed"

        // attach writes this on the main thread while onMethodCall reads it, and @Volatile makes
        // the write visible to other threads.
        @Volatile
        private var narada: NaradaHandle? = null

        // Relays live in the companion, so they outlive engine attachments and emit calls need no
        // plugin instance.
        private val tappedRelay = NaradaEventRelay()
        private val autoDownloadRelay = NaradaEventRelay()
        private val inAppRelay = NaradaEventRelay()
        private val pushAnalyticsRelay = NaradaEventRelay()
        // Only the permission and enabled relays pass bufferBeforeListen = false; the other four
        // use the constructor default.
        private val permissionRelay = NaradaEventRelay(bufferBeforeListen = false)
        // Constructed with bufferBeforeListen = false; its effect lies inside NaradaEventRelay.
        private val enabledRelay = NaradaEventRelay(bufferBeforeListen = false)

        /**
         * Registers the Narada instance. Call once from `Application.onCreate()`
         * before any Flutter channel traffic.
         */
        @JvmStatic
        @MainThread
        fun attach(narada: Any) {
            // A second call replaces the earlier handle. Detaching from the engine never clears
            // it, so a reattached engine sees the same instance.
            this.narada = NaradaHandle(narada)
        }

        /** Relays a notification the user interacted with. */
        @JvmStatic
        fun emitNotificationTapped(payload: Any?) {
            // The payload is mapped with origin "push" before it is emitted on the tapped channel.
            tappedRelay.emit(NaradaPayloadMapper.payloadToMap(payload, origin = "push"))
        }

        /** Relays in-app message lifecycle and click events. */
        @JvmStatic
        fun emitInAppEvent(
            type: String,
            campaign: Any?,
            action: Any? = null,
            error: String? = null,
        ) {
            // The action entries are merged flat into the event rather than nested under a key,
            // and "error" appears only when non-null. For example, emitInAppEvent("shown", c)
            // yields type and campaign plus whatever clickActionToMap returns for a null action.
            inAppRelay.emit(
                buildMap {
                    put("type", type)
                    put("campaign", NaradaPayloadMapper.campaignToMap(campaign))
                    putAll(NaradaPayloadMapper.clickActionToMap(action))
                    if (error != null) put("error", error)
                },
            )
        }

        /** Relays push analytics events. */
        @JvmStatic
        fun emitPushAnalytics(
            type: String,
            payload: Any? = null,
            flag: Boolean? = null,
        ) {
            // The "notification" and "flag" keys are left out when null, so Dart sees a missing
            // key rather than a null value.
            pushAnalyticsRelay.emit(
                buildMap {
                    put("type", type)
                    if (payload != null) put("notification", NaradaPayloadMapper.payloadToMap(payload, origin = "push"))
                    if (flag != null) put("flag", flag)
                },
            )
        }

        /** Relays the notifications-enabled state. */
        @JvmStatic
        fun emitNotificationsEnabled(enabled: Boolean) {
            // A bare Boolean is emitted here, unlike the other emitters, which send maps.
            enabledRelay.emit(enabled)
        }

        /**
         * Wraps [delegate] in a push listener that also forwards each payload
         * to the auto-download event relay.
         */
        @JvmStatic
        fun pushListener(delegate: Any): Any? {
            // Returns whatever the bridge returns, possibly null. The lambda runs once per
            // payload, mapping it with origin "push" before emitting it on the auto-download
            // channel.
            return NaradaPushListenerBridge.create(delegate) { payload ->
                autoDownloadRelay.emit(NaradaPayloadMapper.payloadToMap(payload, origin = "push"))
            }
        }
    }

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        // Context and method channel are set before the relays are bound, so a call arriving right
        // after binding finds the context present.
        applicationContext = binding.applicationContext
        methodChannel = MethodChannel(binding.binaryMessenger, CHANNEL_METHOD)
        methodChannel.setMethodCallHandler(this)

        // Each bindRelay creates a new handle, so relays keep one handle per attached engine.
        bindRelay(binding, CHANNEL_TAPPED, tappedRelay)
        bindRelay(binding, CHANNEL_AUTO_DOWNLOAD, autoDownloadRelay)
        bindRelay(binding, CHANNEL_PERMISSION, permissionRelay)
        bindRelay(binding, CHANNEL_ENABLED, enabledRelay)
        bindRelay(binding, CHANNEL_IN_APP, inAppRelay)
        bindRelay(binding, CHANNEL_PUSH_ANALYTICS, pushAnalyticsRelay)
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Only the handler and the relay handles are dropped. The relays themselves and the static
        // narada handle stay for the next attachment.
        methodChannel.setMethodCallHandler(null)
        applicationContext = null
        relayHandles.forEach { it.release() }
        relayHandles.clear()
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // Replaces any earlier binding without unregistering its launcher, unlike the detach
        // paths.
        activityBinding = binding
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // On a configuration change, the outgoing Activity's permission launcher is unregistered
        // before the binding is dropped.
        releaseActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Stores the recreated Activity's binding; no launcher is registered here.
        activityBinding = binding
    }

    override fun onDetachedFromActivity() {
        releaseActivity()
    }

    private fun releaseActivity() {
        // Unregister runs with the outgoing Activity before the binding is cleared; a null binding
        // or Activity skips it.
        activityBinding?.activity?.let(NaradaPermissionLauncherStore::unregister)
        activityBinding = null
    }

    override fun onMethodCall(call: MethodCall, rawResult: MethodChannel.Result) {
        // Wrapping lets SDK callbacks that fire on background threads still reply on the main
        // thread.
        val result = MainThreadResult(rawResult)
        // Answered before any check, so Dart can probe for attach without getting an error.
        if (call.method == "isAttached") {
            result.success(narada != null)
            return
        }
        // The volatile field is read once, so a concurrent attach cannot swap the handle in the
        // middle of a call.
        val handle = narada
        if (handle == null) {
            result.error(
                ERROR_NOT_ATTACHED,
                "FlutterNaradaPlugin.attach(narada) has not been called. Attach the NaradaImpl instance from Application.onCreate().",
                null,
            )
            return
        }
        val context = applicationContext
        if (context == null) {
            result.error(ERROR_NOT_ATTACHED, "Plugin is not attached to a Flutter engine.", null)
            return
        }

        // Catches only exceptions thrown while this call is on the stack. Anything thrown later
        // inside an asynchronous callback does not reach this catch.
        try {
            when (call.method) {
                "onLogin" -> completeWrite(result, "onLogin", handle.onLogin(call.argument<String>("identity")))
                "onLogout" -> completeWrite(result, "onLogout", handle.onLogout())
                "updateEditorialTopics" -> {
                    // A missing "topics" argument becomes an empty map. On failure, the SDK's code
                    // goes into the error details and its message into the error message.
                    handle.updateEditorialTopics(
                        topics = call.argument<Map<String, Boolean>>("topics") ?: emptyMap(),
                        onSuccess = { result.success(null) },
                        onError = { code, message -> result.error(ERROR_TOPICS, message, code) },
                    )
                }

                "subscribe" -> {
                    // A missing topicCode is passed on as an empty string rather than rejected.
                    completeWrite(result, "subscribe", handle.subscribe(call.argument<String>("topicCode").orEmpty()))
                }

                "unsubscribe" -> {
                    completeWrite(
                        result,
                        "unsubscribe",
                        handle.unsubscribe(call.argument<String>("topicCode").orEmpty()),
                    )
                }

                "subscribedTopicCodes" -> {
                    // Keeps the "editorial" list entries whose isSubscribed is exactly true and
                    // returns their String codes. For example,
                    // [{code:"a",isSubscribed:true},{code:"b",isSubscribed:false}] returns ["a"],
                    // and a missing list returns [].
                    handle.getTopics(
                        context = context,
                        onSuccess = { topics ->
                            val editorial = topics["editorial"] as? List<*> ?: emptyList<Any>()
                            result.success(
                                editorial
                                    .filter { item -> (item as Map<*, *>).get("isSubscribed") == true }
                                    .mapNotNull { item -> ((item as Map<*, *>).get("code") as? String) },
                            )
                        },
                        onError = { code, message -> result.error(ERROR_TOPICS, message, code) },
                    )
                }

                "isAutoDownloadEnabled" -> {
                    // A missing pub becomes an empty string, which is then looked up like any
                    // other key.
                    val pub = call.argument<String>("pub").orEmpty()
                    val topic = handle.autoDownloadTopicOrNull(pub)
                    // A pub with no topic is reported with ERROR_UNSUPPORTED_VALUE and the pub
                    // itself as details.
                    if (topic == null) {
                        result.error(
                            ERROR_UNSUPPORTED_VALUE,
                            "Auto-download pub '$pub' has no AutodownloadTopics member on Android (only zb, sm and emtm exist).",
                            pub,
                        )
                        return
                    }
                    result.success(handle.isAutoDownloadEnabled(topic))
                }

                "enableAutoDownload" -> {
                    val pub = call.argument<String>("pub").orEmpty()
                    // A missing "enabled" defaults to false, so a call without the flag disables
                    // auto-download.
                    val enabled = call.argument<Boolean>("enabled") ?: false
                    val topic = handle.autoDownloadTopicOrNull(pub)
                    if (topic == null) {
                        result.error(
                            ERROR_UNSUPPORTED_VALUE,
                            "Auto-download pub '$pub' has no AutodownloadTopics member on Android (only zb, sm and emtm exist).",
                            pub,
                        )
                        return
                    }
                    // The method label here is used only in completeWrite's error message and
                    // details.
                    completeWrite(result, "enableAutodownload", handle.enableAutoDownload(topic, enabled))
                }

                "getTokens" -> handle.getTokens { result.success(it) }
                "getPermissionStatus" -> {
                    // The reply is sent from the SDK callback rather than here.
                    handle.getPermissionStatus(context) { status -> result.success(status) }
                }

                "requestPermission", "requestProvisionalPermission" -> requestPermission(handle, result)

                "isNotificationsEnabled" -> result.success(handle.isNotificationsEnabled(context))
                "enableNotifications" -> {
                    // A missing "enabled" defaults to false, so the call turns notifications off.
                    completeWrite(
                        result,
                        "enableNotifications",
                        handle.enableNotifications(call.argument<Boolean>("enabled") ?: false),
                    )
                }

                "updateAutoDownloads" -> {
                    val pubs = call.argument<Map<String, Boolean>>("pubs") ?: emptyMap()
                    // Reject unknown pubs before updating any of them.
                    val unknown = pubs.keys.filter { handle.autoDownloadTopicOrNull(it) == null }
                    // The unknown keys are joined with commas in the details: pubs {a:true,
                    // b:false} with both unknown give "a,b", and nothing is updated.
                    if (unknown.isNotEmpty()) {
                        result.error(
                            ERROR_UNSUPPORTED_VALUE,
                            "Auto-download pubs $unknown have no AutodownloadTopics member on Android.",
                            unknown.joinToString(","),
                        )
                        return
                    }
                    // After validation, the whole map is forwarded unchanged.
                    handle.updateAutoDownloads(
                        pubs = pubs,
                        onSuccess = { result.success(null) },
                        onError = { code, message -> result.error(ERROR_TOPICS, message, code) },
                    )
                }

                "setInAppContext" -> {
                    // toSet() hands the SDK a new set, not the channel's argument list.
                    handle.setInAppContext((call.argument<List<String>>("contexts") ?: emptyList()).toSet())
                    // Success is sent as soon as the synchronous call returns.
                    result.success(null)
                }

                "resetInAppContext" -> {
                    handle.resetInAppContext()
                    result.success(null)
                }

                "showInAppNudges" -> {
                    // Prefers the foreground Activity and falls back to the application context
                    // when none is bound.
                    handle.showInAppNudges(activityBinding?.activity ?: context)
                    result.success(null)
                }

                "showInAppMessages" -> {
                    handle.showInAppMessages(activityBinding?.activity ?: context)
                    result.success(null)
                }

                "syncTopics" -> {
                    // Nothing to forward on Android; acknowledge the call.
                    result.success(null)
                }

                "openNotificationSettings" -> {
                    // Same fallback as the in-app calls: the Activity if bound, otherwise the
                    // application context.
                    handle.openNotificationSettings(activityBinding?.activity ?: context)
                    result.success(null)
                }

                "getTopics" -> {
                    // Unlike subscribedTopicCodes, the topics map is returned whole.
                    handle.getTopics(
                        context = context,
                        onSuccess = { topics -> result.success(topics) },
                        onError = { code, message -> result.error(ERROR_TOPICS, message, code) },
                    )
                }

                else -> result.notImplemented()
            }
        } catch (throwable: Throwable) {
            // Falls back to toString() when the exception has no message, so the error text is
            // never null.
            result.error(ERROR_NATIVE, throwable.message ?: throwable.toString(), null)
        }
    }

    /**
     * Each call creates a handle, records it for release on detach and installs it as the
     * channel's stream handler.
     */
    private fun bindRelay(
        binding: FlutterPluginBinding,
        channel: String,
        relay: NaradaEventRelay,
    ) {
        val handle = relay.newHandle()
        relayHandles += handle
        EventChannel(binding.binaryMessenger, channel).setStreamHandler(handle)
    }

    /** Completes a native write, reporting an error when the SDK did not apply it. */
    private fun completeWrite(
        result: MethodChannel.Result,
        method: String,
        invoked: Boolean,
    ) {
        // invoked is false when the handle reports the SDK method was not applied. The method name
        // goes into the error details, which separates this from thrown exceptions that share
        // ERROR_NATIVE.
        if (invoked) {
            result.success(null)
            return
        }
        result.error(
            ERROR_NATIVE,
            "Narada.$method is not available on this SDK build; the write was not applied.",
            method,
        )
    }

    /**
     * Serves both requestPermission and requestProvisionalPermission.
     */
    private fun requestPermission(target: NaradaHandle, result: MethodChannel.Result) {
        val activity = activityBinding?.activity
        if (activity == null) {
            result.error(ERROR_NO_ACTIVITY, "A notification permission request needs a foreground Activity.", null)
            return
        }
        // Reject a launcher that another Activity registered.
        val registered = NaradaPermissionLauncherStore.owner
        // Only an Activity owner other than the foreground one is rejected; a null or non-Activity
        // owner goes on to target.requestPermission.
        if (registered is Activity && registered !== activity) {
            result.error(
                ERROR_LAUNCHER_NOT_REGISTERED,
                "The registered permission launcher belongs to ${registered.javaClass.simpleName}, but " +
                    "${activity.javaClass.simpleName} is in front. Register a launcher in every Activity " +
                    "that can host Flutter, and call NaradaPermissionLauncherStore.unregister(this) from onDestroy.",
                null,
            )
            return
        }
        // A false return means no launcher could be used. When it succeeds, each status is emitted
        // on the permission channel before the reply is sent.
        if (!target.requestPermission { status ->
                permissionRelay.emit(status)
                result.success(status)
            }) {
            result.error(
                ERROR_LAUNCHER_NOT_REGISTERED,
                "NaradaPermissionLauncherStore.launcher is not set. Register it in Activity.onCreate() via " +
                    "narada.push.createPermissionLauncher(...). Android requires launcher registration before " +
                    "onStart(), so the bridge cannot create one on demand — see the README.",
                null,
            )
        }
    }
}

/*
 * Connects Dart code to a home-screen widget. Method-channel calls from Dart push article items, a
 * feed URL and refresh requests into the widget repository and provider. Widget taps arrive as
 * activity intents and are turned into navigate calls back to Dart. The engine binding's
 * application context is used, with the activity's context as a fallback. If no channel is
 * attached when a tap arrives, the navigation is kept in the companion and handed over once
 * through getPendingNavigation.
 */
package com.selsadex.flutter_home_widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import kotlin.concurrent.thread
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding as ActivityCallbacks
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import io.flutter.embedding.engine.plugins.FlutterPlugin
import unnamed.HomeWidgetItem
import unnamed.HomeWidgetRepository
import io.flutter.plugin.common.MethodCall

class HomeWidgetPlugin : FlutterPlugin, ChannelMethod.MethodCallHandler, ActivityAware {
    private var channel: ChannelMethod? = null
    private var activity: Activity? = null
    private var context: Context? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = ChannelMethod(binding.binaryMessenger, CHANNEL).apply { setMethodCallHandler(this@HomeWidgetPlugin) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = null
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onAttachedToActivity(binding: ActivityCallbacks) {
        activity = binding.activity
        // A listener is added on each attach and reattach. Returning false from onNewIntent leaves
        // the intent unconsumed for other listeners.
        binding.addOnNewIntentListener { intent -> onNewIntent(intent) }
        handleLaunchIntent(binding.activity.intent)
    }

    /**
     * Only the activity is cleared here. The context and the channel stay set until the engine
     * detaches.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityCallbacks) {
        activity = binding.activity
        binding.addOnNewIntentListener { intent -> onNewIntent(intent) }
        handleLaunchIntent(binding.activity.intent)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    private fun onNewIntent(intent: Intent?): Boolean {
        handleLaunchIntent(intent)
        return false
    }

    override fun onMethodCall(call: MethodCall, result: ChannelMethod.Result) {
        // The engine's context is preferred, and the activity's application context is used only
        // when the engine context is null.
        val ctx = context ?: activity?.applicationContext
        when (call.method) {
            "updateItems" -> {
                if (ctx == null) {
                    result.error("NO_CONTEXT", "Activity not available", null)
                    return
                }
                @Suppress("UNCHECKED_CAST")
                val raw = call.arguments as? List<Map<*, *>> ?: run {
                    result.error("INVALID_ARGS", "Expected list of maps", null)
                    return
                }
                // Entries without a string title or url are dropped, and a missing imageUrl
                // becomes empty. For example, {title: "A", url: "u"} yields HomeWidgetItem("A",
                // "u", "", "").
                val items = raw.mapNotNull { m ->
                    val title = m["title"] as? String ?: return@mapNotNull null
                    val url = m["url"] as? String ?: return@mapNotNull null
                    val imageUrl = (m["imageUrl"] as? String) ?: ""
                    HomeWidgetItem(title, url, imageUrl, "")
                }
                // Image caching and widget refresh run off the main thread
                thread(name = "HomeWidgetUpdateItems") {
                    HomeWidgetRepository.INSTANCE.refresh(ctx, items, false, null)
                    HomeWidgetProvider.companion.updateWidgets(ctx, false)
                }
                // Success is sent before the background refresh finishes, so Dart does not learn
                // whether the update worked.
                result.success(null)
            }

            "lastItemsUpdatedAt" -> {
                // Without a context the answer is null rather than an error.
                if (ctx == null) {
                    result.success(null)
                    return
                }
                val millis = HomeWidgetRepository.INSTANCE.getLastUpdatedMillis(ctx)
                result.success(millis)
            }

            "refresh" -> {
                // Without a context nothing is broadcast, but success is still reported.
                ctx?.let(HomeWidgetProvider.companion::sendUpdateBroadcast)
                result.success(null)
            }

            "setFeedUrl" -> {
                val url = call.arguments as? String
                val trimmed = url?.trim()
                // The value is trimmed before the check, and only non-empty values starting with
                // http are stored. Anything else is ignored but still answered with success.
                if (ctx != null && !trimmed.isNullOrEmpty() && trimmed.startsWith("http")) {
                    HomeWidgetRepository.INSTANCE.setFeedUrl(ctx, trimmed)
                }
                result.success(null)
            }

            "getPendingNavigation" -> {
                // The stored navigation is returned once and then cleared, so a second call gets
                // null.
                result.success(pendingNavigation)
                pendingNavigation = null
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Intents with any other action, or with no action, are ignored. An article tap with a blank
     * url extra does nothing.
     */
    fun handleLaunchIntent(intent: Intent?) {
        when (intent?.action) {
            ACTION_OPEN_HOME -> navigate("home")
            ACTION_OPEN_ARTICLE -> {
                val url = intent.getStringExtra("widget_article_url")
                if (!url.isNullOrBlank()) navigate("article", url)
            }
        }
    }

    /**
     * The navigation is sent at once when a channel exists. Otherwise only the latest one is kept,
     * and it overwrites any earlier pending navigation.
     */
    fun navigate(destination: String, url: String? = null) {
        val args = hashMapOf<String, String>("destination" to destination)
        if (!url.isNullOrBlank()) args["url"] = url
        val ch = channel
        if (ch != null) ch.invokeMethod("navigate", args)
        else pendingNavigation = args
    }

    /**
     * pendingNavigation lives in the companion, so it is shared by all plugin instances and
     * outlives any single engine attachment.
     */
    companion object {
        private const val CHANNEL = "com.selsadex.flutter_home_widget"

        private const val ACTION_OPEN_HOME =
            "com.selsadex.flutter_home_widget.action.WIDGET_OPEN_HOME"
        private const val ACTION_OPEN_ARTICLE =
            "com.selsadex.flutter_home_widget.action.WIDGET_OPEN_ARTICLE"

        // Held until the Dart side asks for it when no channel is attached yet
        private var pendingNavigation: HashMap<String, String>? = null
    }
}

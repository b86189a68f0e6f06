package com.selsadex.flutter.flutter_narada

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.lang.reflect.Method
import sg.com.selsadex.platform.android.narada.core.storage.autodownload.AutodownloadTopics

/**
 * Wrapper around the singleton Narada SDK instance.
 *
 * SDK methods are looked up and invoked reflectively by name and argument count. A missing
 * method or a failing call degrades gracefully (via `runCatching`) to a safe default instead of
 * crashing.
 */
internal class NaradaHandle(private val narada: Any) {

    /** Reads `isPushEnabled(context)`, falling back to `isNotificationsEnabled()`. */
    fun isNotificationsEnabled(context: Context): Boolean =
        (call(push, "isPushEnabled", context) as? Boolean)
            ?: (call(push, "isNotificationsEnabled") as? Boolean)
            ?: false

    /**
     * Turns push on/off. When a permission owner and launcher are registered, the launcher-based
     * `enablePush` overloads are tried first.
     */
    fun enableNotifications(enabled: Boolean): Boolean {
        // The launcher-based overloads are tried only when both an owner and a launcher are
        // registered.
        val act = NaradaPermissionLauncherStore.owner
        val launcher = NaradaPermissionLauncherStore.launcher
        if (act != null && launcher != null) {
            val sdkCallback = Function2Proxy { redirect, onDecision ->
                onBeforeSystemRedirect(act, redirect, onDecision)
            }
            // The four-argument overload lets the SDK ask, through onBeforeSystemRedirect, before
            // it leaves the app.
            if (invoke(push, "enablePush", enabled, act, launcher, sdkCallback)) {
                return true
            }
            // Three-argument shape:
            // enablePush(Boolean, Activity, requestPermissionResultLauncher)
            if (invoke(push, "enablePush", enabled, act, launcher)) {
                return true
            }
        }
        // Also reached when both enablePush overloads are missing or throw.
        return invoke(push, "enableNotifications", enabled)
    }

    /**
     * Current POST_NOTIFICATIONS state via the push object's `getPostNotificationPermissionStatus`.
     */
    fun getPermissionStatus(context: Context, result: (String) -> Unit) {
        // The synchronous single-argument form takes precedence. The callback form is tried only
        // when it is absent.
        val one = method(push, "getPostNotificationPermissionStatus", 1)
        if (one != null) {
            val out = runCatching { one.isAccessible = true; one.invoke(push, context) }
            // A throwing call reports DENIED instead of propagating.
            if (out.exceptionOrNull() != null) {
                result("DENIED")
            } else {
                result(statusName(out.getOrNull()))
            }
            return
        }

        val callback = Function1Proxy { status ->
            result(statusName(status))
        }
        // When neither form exists, the result is DENIED and the callback is never used.
        if (!invoke(push, "getPostNotificationPermissionStatus", context, callback)) {
            result("DENIED")
        }
    }

    /** Subscribes to a push topic. */
    fun subscribe(topicCode: String): Boolean = invoke(push, "subscribe", topicCode)

    /** Unsubscribes from a push topic. */
    fun unsubscribe(topicCode: String): Boolean = invoke(push, "unsubscribe", topicCode)

    /**
     * Bulk editorial topic subscription.
     */
    fun updateEditorialTopics(
        topics: Map<String, Boolean>,
        onSuccess: () -> Unit,
        onError: (code: String, message: String) -> Unit,
    ) = bulkWrite("updateEditorialTopics", topics, onSuccess, onError)

    fun isAutoDownloadEnabled(topic: Any): Boolean = call(push, "isAutoDownloadEnabled", topic) as? Boolean ?: false

    /** Enables/disables SDK-side auto-download for a topic. */
    fun enableAutoDownload(topic: Any, enabled: Boolean): Boolean =
        invoke(push, "enableAutodownload", topic, enabled)

    /**
     * Resolves the SDK's tokens as a string map (entries with a null key or value are skipped);
     * empty when the SDK lacks `getTokens`.
     */
    fun getTokens(result: (Map<String, String>) -> Unit) {
        val callback = Function1Proxy { tokens ->
            val map = (tokens as? Map<*, *>)?.mapNotNull { (key, value) ->
                if (key != null && value != null) key.toString() to value.toString() else null
            }?.toMap() ?: emptyMap()
            result(map)
        }
        if (!invoke(push, "getTokens", callback)) {
            result(emptyMap())
        }
    }

    /**
     * Reads the topics and resolves them as a map of `editorial` / `autodownload` / `config`
     * lists (see [topicsToMap]).
     */
    fun getTopics(
        context: Context,
        onSuccess: (Map<String, Any?>) -> Unit,
        onError: (code: String, message: String) -> Unit,
    ) {
        val callback = Function1Proxy { topics -> onSuccess(topicsToMap(topics)) }
        val bridge = Function2Proxy { code, message ->
            onError(code?.toString() ?: "unknown", message?.toString() ?: "")
        }
        // Reports unavailable when no getTopics overload takes these three arguments.
        if (!invoke(push, "getTopics", context, callback, bridge)) {
            onError("unavailable", "Narada.getTopics is not available on this SDK build.")
        }
    }

    /** Converts a Narada `Topics` object into editorial / autodownload / config lists of maps for Dart. */
    private fun topicsToMap(topics: Any?): Map<String, Any?> {
        // Dart always receives all three keys, even when topics is null.
        if (topics == null) return mapOf("editorial" to emptyList<Any>(), "autodownload" to emptyList<Any>(), "config" to emptyList<Any>())
        fun entries(source: String): List<Any?> = when (val list = call(topics, source)) {
            is List<*> -> list.toList()
            else -> emptyList()
        }
        fun read(item: Any?, name: String): String? = call(item, name)?.toString()
        // Active values are the wire string "1"; `isSubscribed`/`isEnabled` are derived.
        val editorial = entries("getEditorial").map {
            // code falls back to "", while name may stay null. Only the exact value "1" counts as
            // subscribed, so "0" or null is false.
            mapOf("code" to (read(it, "getCode") ?: ""), "name" to read(it, "getName"), "isSubscribed" to (read(it, "getValue") == "1"))
        }
        val config = entries("getConfig").map {
            mapOf("code" to (read(it, "getCode") ?: ""), "name" to read(it, "getName"), "value" to (read(it, "getValue") ?: ""))
        }
        val autodownload = entries("getAutodownload").map {
            mapOf("code" to (read(it, "getCode") ?: ""), "name" to read(it, "getName"), "isEnabled" to (read(it, "getValue") == "1"))
        }
        return mapOf(
            "editorial" to editorial,
            "autodownload" to autodownload,
            "config" to config,
        )
    }

    fun showInAppMessages(context: Context) {
        call(inApp, "showInAppMessages", context)
    }

    fun showInAppNudges(context: Context) {
        call(inApp, "showInAppNudges", context)
    }

    fun setInAppContext(contexts: Set<String>) {
        call(inApp, "setInAppContext", contexts)
    }

    fun resetInAppContext() {
        call(inApp, "resetInAppContext")
    }

    fun openNotificationSettings(context: Context) {
        call(push, "openNotificationSettings", context)
    }

    fun requestPermission(result: (String) -> Unit): Boolean {
        val launcher = NaradaPermissionLauncherStore.launcher ?: return false
        // statusName maps a null completion to "DENIED".
        val pending = NaradaPermissionLauncherStore.awaitResult { status -> result(statusName(status)) }
        val callback = Function1Proxy { status -> pending.complete(status) }
        if (!invoke(push, "requestPostNotificationPermission", launcher, callback)) {
            pending.complete(null)
        }
        // true means only that a launcher was registered, not that the permission was granted.
        return true
    }

    fun onLogin(identity: String?): Boolean {
        val loginMethod = method(push, "onLogin", 1)
        if (loginMethod != null) {
            // No identity → nothing to log in.
            if (identity.isNullOrEmpty()) return false
            // The identity object is built from whatever type the one-argument onLogin declares,
            // using its String constructor.
            val userIdentityType = loginMethod.parameterTypes[0]
            val userIdentity = newUserIdentity(userIdentityType, identity) ?: return false
            return runCatching {
                loginMethod.isAccessible = true
                loginMethod.invoke(push, userIdentity)
                true
            }.getOrDefault(false)
        }
        // The zero-argument form ignores identity and is used only when no one-argument onLogin
        // exists.
        return invoke(push, "onLogin")
    }

    /**
     * Logs the signed-in user out of Narada via the push object's `onLogout()`. Reflective no-op
     * when the SDK lacks the API.
     */
    fun onLogout(): Boolean = invoke(push, "onLogout")

    /**
     * Maps Dart wire strings to [AutodownloadTopics] constants and bulk-writes them via
     * `updateAutodownloads`. [onSuccess] / [onError] report the result; reported as unavailable
     * when the SDK lacks the API.
     */
    fun updateAutoDownloads(
        pubs: Map<String, Boolean>,
        onSuccess: () -> Unit,
        onError: (code: String, message: String) -> Unit,
    ) {
        // Dart passes wire strings; map to Narada's typed enum. An unknown wire string is dropped.
        val mapped = pubs.mapNotNull { (wire, enabled) -> autoDownloadTopicOrNull(wire)?.let { it to enabled } }.toMap()
        // If every wire string is unknown, an empty map is written.
        bulkWrite("updateAutodownloads", mapped, onSuccess, onError)
    }

    /**
     * Bulk-writes topic yes/no preferences. Tries the map-only overload first (reporting success
     * directly), then the async callback overload (`methodName(map, onSuccess, onError)`).
     * Reported unavailable only when no overload resolves.
     */
    private fun bulkWrite(
        methodName: String,
        pubs: Map<*, *>,
        onSuccess: () -> Unit,
        onError: (code: String, message: String) -> Unit,
    ) {
        // The map-only overload is synchronous, so its normal return counts as success. If it
        // throws, the callback overload is tried next, and the failure is reported as unavailable
        // when that overload is absent.
        if (invoke(push, methodName, pubs)) {
            onSuccess()
            return
        }
        val successCallback = Function0Proxy { onSuccess() }
        val errorCallback = Function2Proxy { code, message ->
            onError(code?.toString() ?: "unknown", message?.toString() ?: "")
        }

        if (!invoke(push, methodName, pubs, successCallback, errorCallback)) {
            onError("unavailable", "$methodName is not available on this SDK build.")
        }
    }

    /**
     * Maps a Dart wire string to a Narada [AutodownloadTopics] constant.
     *
     * Return value doubles as a declare-only probe: non-null = SDK supports this pub at runtime.
     */
    fun autoDownloadTopicOrNull(wireValue: String): Any? {
        // Unknown wire strings return null before the SDK class is touched.
        val constantName = when (wireValue) {
            // `st` / `tm` / `emtm` / `bt` / `bh` alias the same constant.
            "zb" -> "ZB"
            "sm" -> "SM"
            "st", "tm", "emtm", "bt", "bh" -> "ST"
            else -> return null
        }

        val topic = runCatching {
            // Touches the class first so a missing SDK class fails inside runCatching.
            AutodownloadTopics.ZB
            // Looks up the constant by name, so a renamed constant yields null.
            AutodownloadTopics::class.java.enumConstants?.firstOrNull { it.name == constantName }
        }.getOrNull()

        if (topic == null) {
            LogInstrumentation.e(TAG, "AutodownloadTopics.$constantName not found at $AUTODOWNLOAD_TOPICS_FQN — " + "the SDK moved it; auto-download will report unsupported.")
        }
        return topic
    }

    /**
     * Both are resolved once on first use. push never becomes null because it falls back to
     * narada.
     */
    private val push: Any by lazy { resolvePush() }
    private val inApp: Any? by lazy { resolveInApp() }

    // ---------- Reflection core ----------

    private fun call(target: Any?, name: String, vararg args: Any?): Any? {
        // A null target, such as a missing inApp, turns every in-app call into a no-op.
        if (target == null) return null
        val method = method(target, name, args.size) ?: return null
        return runCatching {
            method.isAccessible = true
            method.invoke(target, *args)
        }.getOrNull()
    }

    private fun invoke(target: Any?, name: String, vararg args: Any?): Boolean {
        if (target == null) return false
        val method = method(target, name, args.size) ?: return false
        return runCatching {
            method.isAccessible = true
            method.invoke(target, *args)
            true
        }.getOrDefault(false)
    }

    /**
     * Matches by name and argument count only. If the chosen overload rejects the argument types,
     * invoke throws, and the caller returns its default.
     */
    private fun method(target: Any, name: String, argCount: Int): Method? =
        target.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == argCount }

    private fun newUserIdentity(type: Class<*>, value: String): Any? {
        val constructor = type.constructors.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0] == String::class.java }
            ?: return null
        return runCatching {
            constructor.isAccessible = true
            constructor.newInstance(value)
        }.getOrNull()
    }

    private fun onBeforeSystemRedirect(
        owner: Any?,
        redirect: Any?,
        onDecision: Any?,
    ) {
        @Suppress("UNCHECKED_CAST")
        val callback = onDecision as? ((Boolean) -> Unit)
        // A non-Activity owner lets the SDK proceed with true.
        val host = owner as? Activity ?: return callback?.invoke(true) ?: Unit
        val state = (redirect as? Enum<*>)?.name

        if (state == "NOTIFICATION_SETTINGS") {
            val launch = runCatching {
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, host.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                host.startActivity(intent)
            }.isSuccess
            LogInstrumentation.i(TAG, "NARADA push off under systemPermission: opened notification settings=$launch")
            // false tells the SDK that settings were opened here. true lets it continue when
            // launching failed.
            callback?.invoke(!launch)
            return
        }

        // Any other redirect state is allowed to proceed.
        callback?.invoke(true)
    }

    /** Resolves `getPush()`, falling back to the Narada instance itself when it is unavailable. */
    private fun resolvePush(): Any = property("getPush") ?: narada

    private fun statusName(status: Any?): String {
        val enum = (status as? Enum<*>)?.name
        // An enum reports its name, for example a GRANTED constant gives "GRANTED". Other values
        // use toString(), and null gives "DENIED".
        return enum ?: status?.toString() ?: "DENIED"
    }

    /** Reads the optional `getInApp` accessor; null when the SDK lacks it. */
    private fun resolveInApp(): Any? = property("getInApp")

    /**
     * getMethod finds only public zero-argument accessors. A missing one or a throwing call yields
     * null.
     */
    private fun property(name: String): Any? =
        runCatching { narada.javaClass.getMethod(name).invoke(narada) }.getOrNull()

    private companion object {
        private const val TAG = "FlutterNarada"
        private const val AUTODOWNLOAD_TOPICS_FQN =
            "sg.com.selsadex.platform.android.narada.core.storage.autodownload.AutodownloadTopics"
    }
}

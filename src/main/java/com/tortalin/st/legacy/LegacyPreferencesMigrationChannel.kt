/*
 * Registers a Flutter method channel that reads, but never writes, the app's older
 * SharedPreferences stores so Dart code can migrate their contents. Each store is found by listing
 * the XML files in the app's shared_prefs directory. The stores are opened in a fixed order, with
 * the one encrypted store decrypted when a master key can be built. Every request is read on one
 * serial IO coroutine and answered on the main thread. The generic read paths convert values to
 * codec-friendly types through toSerializable, while the login path builds a fixed set of typed
 * attributes from known keys.
 */
package com.tortalin.st.legacy

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.preference.PreferenceManager
import androidx.security.crypto.MasterKey
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Exposes a one-way, read-only bridge to the legacy SharedPreferences storage so existing installs can
 * migrate settings/session data without modifying legacy storage.
 *
 * Storage discovery:
 * - Scans [Context.getApplicationInfo]'s `dataDir/shared_prefs` directory directly instead of relying on
 *   hardcoded store names.
 * - Derives store names by stripping the `.xml` extension from file names.
 * - When an encrypted legacy store is present, it uses [MasterKey] to decrypt it and treats other plain
 *   XML files as standard [SharedPreferences] stores.
 *
 * Returned structures:
 * - `getLegacyPreferences` returns a flat `String -> Any` map. Each entry is exposed as
 *   `storeName::key` and as the raw `key` (first-store-wins), converted into serializable types
 *   (`String`, `Boolean`, `Int`, `Long`, `Double`, `List<String>`).
 * - `getLegacyAuthAttributes` resolves an auth-focused allowlist for login/session restoration. Entries
 *   are typed where possible (for example `subscriberType` as `Int`, `wasLoggedIn` as `Boolean`).
 * - `getLegacyValue` accepts a single key and returns the first matching value across all stores.
 *
 * Concurrency + lifecycle safety:
 * - All reads run in an IO scope.
 * - Results are always posted back to the main thread before calling the method call result.
 * - Values of unknown types are converted to strings in the helper conversion method.
 */
internal object LegacyPreferencesMigrationChannel {
    /**
     * Call once per engine; the handler captures context and uses it for every later read, so it
     * should outlive the channel.
     */
    fun register(engine: FlutterEngine, context: Context) {
        MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "straitstimes/legacy_prefs_migration",
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "getLegacyPreferences" -> {
                    // Read failures become LEGACY_PREFS_READ_FAILED, with the exception text as
                    // the message and the full stack trace as details.
                    scope.launch {
                        try {
                            val map = readAllLegacyPrefs(context)
                            withContext(Dispatchers.Main) { result.success(map) }
                        } catch (e: Exception) {
                            val details = e.stackTraceToString()
                            withContext(Dispatchers.Main) {
                                result.error(
                                    "LEGACY_PREFS_READ_FAILED",
                                    e.toString(),
                                    details,
                                )
                            }
                        }
                    }
                }

                "getLegacyAuthAttributes" -> {
                    // Unlike the other two methods, auth failures report only the exception
                    // message and send no details.
                    scope.launch {
                        try {
                            val attrs = readLoginPrefs(context)
                            withContext(Dispatchers.Main) { result.success(attrs) }
                        } catch (e: Exception) {
                            withContext(Dispatchers.Main) {
                                result.error(
                                    "LEGACY_AUTH_READ_FAILED",
                                    e.message,
                                    null,
                                )
                            }
                        }
                    }
                }

                "getLegacyValue" -> {
                    // A missing, empty or whitespace-only key gets an immediate null reply on the
                    // calling thread, and no coroutine is launched.
                    val key = call.argument<String>("key")
                    if (key.isNullOrBlank()) {
                        result.success(null)
                        return@setMethodCallHandler
                    }

                    scope.launch {
                        try {
                            val value = findLegacyValue(context, key)
                            withContext(Dispatchers.Main) { result.success(value) }
                        } catch (e: Exception) {
                            val details = e.stackTraceToString()
                            withContext(Dispatchers.Main) {
                                result.error(
                                    "LEGACY_PREFS_READ_FAILED",
                                    e.toString(),
                                    details,
                                )
                            }
                        }
                    }
                }

                else -> result.notImplemented()
            }
        }
    }

    /**
     * Pairs a found XML file with its store name, the file name minus the .xml suffix, which is
     * the name getSharedPreferences expects.
     */
    private data class LegacySharedPrefsXml(
        val file: File,
        val storeName: String,
    )

    private fun listSharedPrefsFiles(directory: File): List<LegacySharedPrefsXml> {
        /**
         * listFiles returns null when the directory does not exist or cannot be listed, which here
         * means no stores.
         */
        val files = directory.listFiles() ?: return emptyList()
        return files
            .mapNotNull { file ->
                val name = file.name
                if (!name.endsWith(".xml")) return@mapNotNull null
                val storeName = name.removeSuffix(".xml")
                // A file named just ".xml" leaves an empty store name and is skipped.
                if (storeName.isBlank()) return@mapNotNull null
                LegacySharedPrefsXml(file = file, storeName = storeName)
            }
    }

    /**
     * Used only by readLoginPrefs, and builds a new master key on every call; any exception is
     * left to the caller, which wraps this in runCatching.
     */
    private fun openEncryptedPrefs(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context).apply {
            setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        }.build()
        return EncryptedSharedPreferences.create(
            context,
            "encrypted-shared-prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    /**
     * Matched against store names, not file names, by both loadLegacyPrefs and openPrefsFile.
     */
    private val encryptedPrefsStoreNames = setOf("encrypted-shared-prefs")

    /**
     * The returned list order decides precedence for readAllLegacyPrefs and findLegacyValue, since
     * both let earlier stores win.
     */
    private fun loadLegacyPrefs(
        context: Context,
    ): List<Pair<String, SharedPreferences>> {
        val sharedPrefsDir = File(context.applicationInfo.dataDir, "shared_prefs")
        val xmlFiles = listSharedPrefsFiles(sharedPrefsDir)
        if (xmlFiles.isEmpty()) return emptyList()

        // This is the name PreferenceManager uses for the default store.
        val packageStoreName = context.packageName + "_preferences"

        fun storeNameDiffers(file: LegacySharedPrefsXml): Boolean =
            file.storeName != packageStoreName

        fun fileNameOf(file: LegacySharedPrefsXml): String = file.file.name

        // Default preferences store first, then by file name.
        val xmlFilesSorted = xmlFiles.sortedWith(
            compareBy<LegacySharedPrefsXml>(::storeNameDiffers, ::fileNameOf)
        )

        // The master key is built at most once per load, and only when an encrypted store file
        // exists.
        val hasEncryptedStore = xmlFilesSorted.any { it.storeName in encryptedPrefsStoreNames }
        val masterKey =
            if (hasEncryptedStore) {
                // If the key cannot be built it stays null, and the encrypted store is then opened
                // by openPrefsFile as a plain store.
                runCatching {
                    MasterKey.Builder(context)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build()
                }.getOrNull()
            } else {
                null
            }

        return xmlFilesSorted.map { storeXml ->
            storeXml.storeName to openPrefsFile(
                context = context,
                storeName = storeXml.storeName,
                masterKey = masterKey,
            )
        }
    }

    private fun openPrefsFile(
        context: Context,
        storeName: String,
        masterKey: MasterKey?,
    ): SharedPreferences {
        // When decryption setup fails, this falls through to getSharedPreferences, so the store is
        // read as its stored XML entries.
        if (masterKey != null && storeName in encryptedPrefsStoreNames) {
            val encrypted =
                runCatching {
                    EncryptedSharedPreferences.create(
                        context,
                        storeName,
                        masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
                    )
                }.getOrNull()
            if (encrypted != null) return encrypted
        }

        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE)
    }

    /**
     * Parallelism of one makes all channel reads run one after another, even when Dart sends
     * several requests at once.
     */
    private val serialIoDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * SupervisorJob keeps the scope usable after a coroutine fails; each handler also catches its
     * own exceptions.
     */
    private val scope = CoroutineScope(SupervisorJob() + serialIoDispatcher)

    /**
     * Returns all readable legacy entries in one synchronous call.
     *
     * Each store key is returned as `storeName::key` and also as `key` if that key was not already
     * added from an earlier store.
     */
    private fun readAllLegacyPrefs(context: Context): Map<String, Any> {
        val prefsFiles = loadLegacyPrefs(context)
        val all = linkedMapOf<String, Any>()
        // The loop skips a store whose entries cannot be read, without aborting the others.
        prefsFiles.forEach { (store, prefs) ->
            val entries = try {
                prefs.all
            } catch (_: Exception) {
                // Skip stores that cannot be read.
                return@forEach
            }
            entries.forEach { (key, rawValue) ->
                val serializable = try {
                    // A value that fails conversion or converts to null is left out under both key
                    // forms.
                    rawValue.toSerializable()
                } catch (_: Exception) {
                    null
                }
                if (serializable == null) return@forEach

                all["$store::$key"] = serializable
                // Example: if stores A then B both hold theme, the map gets A::theme, B::theme,
                // and theme taken from A.
                if (!all.containsKey(key)) {
                    all[key] = serializable
                }
            }
        }
        return all
    }

    private fun findLegacyValue(
        context: Context,
        key: String,
    ): Any? {
        val prefsFiles = loadLegacyPrefs(context)
        // Stores are checked in loadLegacyPrefs order, so the default store answers first.
        for ((_, prefs) in prefsFiles) {
            val rawValue = try {
                // A store that throws, or that lacks the key, is skipped with continue.
                if (prefs.contains(key)) prefs.all[key] else null
            } catch (_: Exception) {
                null
            } ?: continue
            // The first store that contains the key ends the search, even if its value then fails
            // to convert; later stores are not tried.
            return try {
                rawValue.toSerializable()
            } catch (_: Exception) {
                null
            }
        }
        return null
    }

    /**
     * Builds a compact auth-focused payload for login/session migration.
     *
     * Reads the keys used by the legacy login flow (JWT, refresh token, user info, subscriber type,
     * biometric login flag and logged-in flag).
     */
    private fun readLoginPrefs(context: Context): Map<String, Any> {
        // The encrypted store is opened only if its XML file already exists. Any failure to open
        // it leaves encrypted null, and then every attribute taken from it is missing.
        val encryptedFile = File(File(context.applicationInfo.dataDir, "shared_prefs"), "encrypted-shared-prefs.xml")
        val encrypted =
            if (encryptedFile.exists()) runCatching { openEncryptedPrefs(context) }.getOrNull() else null
        val plain = context.getSharedPreferences(PREF_LEGACY_LOGIN, Context.MODE_PRIVATE)
        val unencrypted = PreferenceManager.getDefaultSharedPreferences(context)
        val attributes = linkedMapOf<String, Any>()

        // Accepts the numeric types and numeric strings. Example: Long 3 gives 3, Float 2.9 gives
        // 2, "7" gives 7, "x" adds nothing. A Long outside Int range wraps in toInt.
        fun putInt(key: String, value: Any?) {
            when (value) {
                is Int -> attributes[key] = value
                is Long -> attributes[key] = value.toInt()
                is Float -> attributes[key] = value.toInt()
                is Double -> attributes[key] = value.toInt()
                is String -> value.toIntOrNull()?.let { attributes[key] = it }
            }
        }

        // The "" defaults below count as absent here, so keys that are missing or blank never
        // reach the map.
        fun put(key: String, value: String?) {
            if (!value.isNullOrBlank()) attributes[key] = value
        }

        encrypted?.let {
            put("token", it.getString(LOGIN_JWT_RESPONSE, ""))
            put("refreshToken", it.getString(LOGIN_REFRESH_TOKEN, ""))
            put("mySphId", it.getString(LOGIN_ACCOUNT_ID, ""))
            put("emailAddress", it.getString(LOGIN_EMAIL_ADDRESS, ""))
            put("serviceflags", it.getString(LOGIN_SERVICE_FLAGS, ""))
            put("aoVisitorId", it.getString(LOGIN_VISITOR_ID, ""))
            put("userType", it.getString(LOGIN_USER_TYPE, ""))
            put("username", it.getString(LOGIN_USERNAME, ""))
            put("providerTypeString", it.getString(LOGIN_OAUTH_PROVIDER_TYPE, ""))
            put("sessionId", it.getString(LOGIN_SESSION_ID, ""))
            put("visitorCategory", it.getString(LOGIN_VISITOR_CATEGORY, ""))
        }
        // The raw value is read through all because its stored type is not fixed, and putInt then
        // normalizes it.
        putInt("subscriberType", encrypted?.all?.get(LOGIN_SUBSCRIBER_TYPE))

        // Null here, when the type is missing or unparsable, still counts as not equal to the
        // registered type, so the biometric checks run.
        val subscriberType = attributes["subscriberType"] as? Int
        if (encrypted != null && subscriberType != LOGIN_SUBSCRIBER_TYPE_REGISTERED) {
            if (encrypted.contains(LOGIN_SUBSCRIBER_TYPE_ENABLED)) {
                // Only 1 and 2 set the flag; any other stored int, or the 0 default, leaves it
                // unset. getInt throws if the value was stored with another type, and the call
                // then fails as LEGACY_AUTH_READ_FAILED.
                when (encrypted.getInt(LOGIN_SUBSCRIBER_TYPE_ENABLED, 0)) {
                    LOGIN_SUBSCRIBER_TYPE_TRUE -> attributes["isBiometricLoginEnabled"] = true
                    LOGIN_SUBSCRIBER_TYPE_FALSE -> attributes["isBiometricLoginEnabled"] = false
                }
            } else if (plain.contains("bio_metric_enabled")) {
                attributes["isBiometricLoginEnabled"] = plain.getBoolean("bio_metric_enabled", false)
            }
        }

        // The flag is set only for a non-null string value, and it never appears as false.
        if (unencrypted.contains(LOGIN_LOGGED_IN) && unencrypted.getString(LOGIN_LOGGED_IN, null) != null) {
            attributes["wasLoggedIn"] = true
        }

        return attributes
    }

    /**
     * Maps values to types the Flutter standard codec can send. Float widens to Double, for
     * example 1.5f becomes 1.5. A string set becomes a list in the set's iteration order with
     * non-strings dropped. Any other type falls back to toString.
     */
    private fun Any?.toSerializable(): Any? = when (this) {
        null -> null
        is String -> this
        is Boolean -> this
        is Int -> this
        is Long -> this
        is Float -> this.toDouble()
        is Double -> this
        is Set<*> -> this.filterIsInstance<String>()
        else -> this.toString()
    }

    private const val LOGIN_JWT_RESPONSE = "sg.com.selsadex.loginmodule.JWT_RESPONSE"
    private const val LOGIN_REFRESH_TOKEN = "login-refresh-token"
    private const val LOGIN_ACCOUNT_ID = "sg.com.selsadex.loginmodule.MYSPH_ID"
    private const val LOGIN_EMAIL_ADDRESS = "sg.com.selsadex.loginmodule.EMAIL_ADDRESS"
    private const val LOGIN_SERVICE_FLAGS = "sg.com.selsadex.loginmodule.SERVICE_FLAGS"
    private const val LOGIN_VISITOR_ID = "sg.com.selsadex.loginmodule.VISITOR_ID"
    private const val LOGIN_USER_TYPE = "sg.com.selsadex.loginmodule.USER_TYPE"
    private const val LOGIN_USERNAME = "sg.com.selsadex.loginmodule.USERNAME"
    private const val LOGIN_OAUTH_PROVIDER_TYPE = "sg.com.selsadex.loginmodule.OAUTH_PROVIDER_TYPE"
    private const val LOGIN_SESSION_ID = "sg.com.selsadex.loginmodule.SESSION_ID"
    private const val LOGIN_VISITOR_CATEGORY = "sg.com.selsadex.loginmodule.VISITOR_CATEGORY"
    private const val LOGIN_SUBSCRIBER_TYPE = "sg.com.selsadex.loginmodule.SUBSCRIBER_TYPE"

    /**
     * Compared against the parsed subscriberType in readLoginPrefs; that comparison alone decides
     * whether the biometric flag is read.
     */
    private const val LOGIN_SUBSCRIBER_TYPE_REGISTERED = 3

    private const val LOGIN_SUBSCRIBER_TYPE_ENABLED = "sg.com.selsadex.loginmodule.IS_ENABLE"
    /**
     * These two values are the only stored ints that map to true and false for
     * isBiometricLoginEnabled.
     */
    private const val LOGIN_SUBSCRIBER_TYPE_TRUE = 1
    private const val LOGIN_SUBSCRIBER_TYPE_FALSE = 2
    /**
     * This key is read from the default preferences store, not from the encrypted one.
     */
    private const val LOGIN_LOGGED_IN = "key_logged_in"

    /**
     * This store is read only as the fallback source of the biometric flag.
     */
    private const val PREF_LEGACY_LOGIN = "my_sph_login_preferences"
}

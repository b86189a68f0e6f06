/*
 * Holds remote config values in an in-memory map keyed by child name and offers typed reads of
 * them. setConfig stores a value and then notifies every registered callback with the key, while
 * removeConfig deletes the value without notifying anyone. The typed getters return null when the
 * key is missing or the stored value has a different type. getObject turns a stored JSON string or
 * raw structure into a class instance through Moshi.
 */
package sg.com.selsadex.appbt.domains.firebase.realtimedatabase.realtimeremoteconfig

import com.squareup.moshi.Moshi
import timber.log.Timber

class RealtimeRemoteConfigProvider {

    companion object {
        const val FEATURE_REALTIME_REMOTE_CONFIG = "feature_realtime_remote_config"
        const val BLACK_LIST_REGEX_FOR_CHECKING_NOT_AN_URL =
            "black_list_regex_for_checking_not_an_url"
        const val SYNC_CSS = "sync_css"
    }

    private val configs = mutableMapOf<String, Any?>()

    private val callbacks = mutableListOf<RealtimeRemoteConfigChangeCallback>()

    fun addRemoteConfigChangeCallback(callbackRealtime: RealtimeRemoteConfigChangeCallback) {
        // A callback already present (by equals) is skipped, so registering it twice still gives
        // one notification per change.
        if (callbacks.indexOf(callbackRealtime) < 0) {
            callbacks.add(callbackRealtime)
        }
    }

    fun <T> getObject(key: String, clazz: Class<T>): T? {
        return try {
            // A non-blank string is parsed as JSON text; anything else, such as a Map, goes
            // through fromJsonValue. Any failure is logged and returns null.
            val cache = configs[key] as? String
            val adapter = Moshi.Builder().build().adapter(clazz)
            if (cache.isNullOrBlank()) {
                adapter.fromJsonValue(configs[key])
            } else {
                adapter.fromJson(cache)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
            null
        }
    }

    fun setConfig(key: String, value: Any?) {
        // Callbacks run after the map is updated, so they read the new value through this
        // provider.
        configs[key] = value
        callbacks.forEach {
            it.onConfigChange(this, key)
        }
    }

    fun getBoolean(key: String): Boolean? {
        return configs[key] as? Boolean
    }

    fun getDouble(key: String): Double? {
        // A stored Long is not converted, so a value of 3 stored as a Long returns null here.
        return configs[key] as? Double
    }

    fun <T> getList(key: String): List<T>? {
        // The cast checks only that the value is a List; its element types are not checked.
        return configs[key] as? List<T>
    }

    fun getLong(key: String): Long? {
        return configs[key] as? Long
    }

    fun getMap(key: String): Map<String, Any?>? {
        return configs[key] as? Map<String, Any?>
    }

    fun getString(key: String): String? {
        return configs[key] as? String
    }

    fun removeConfig(key: String) {
        configs.remove(key)
    }
}

/*
 * Reads values written by flutter_secure_storage, reaching that plugin's class only by name at
 * runtime, so nothing here links against it when compiling. Each read builds a fresh storage
 * instance with an empty options map, turns the key into the plugin's stored form, and then reads
 * it.
 */
package com.selsadex.flutter.flutter_sph_mobile.bootstrap

import android.content.Context
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.util.HashMap

@Instrumented
object FlutterSecureDeviceIdReader {

    private const val TAG = "FlutterSecureDeviceIdReader"
    private const val PLUGIN_CLASS = "com.it_nomads.fluttersecurestorage.FlutterSecureStorage"
    private const val DEVICE_ID_KEY = "device_id"

    /**
     * Reads under DEVICE_ID_KEY, with the same null rules as the keyed overload.
     */
    fun read(context: Context): String? = read(context, DEVICE_ID_KEY)

    /**
     * Reads a value from flutter_secure_storage through reflection on the plugin's storage class,
     * applying the plugin's own key prefix. Returns null when the value is missing or blank.
     */
    fun read(context: Context, key: String): String? {
        return try {
            val storageClass = Class.forName(PLUGIN_CLASS)
            val storage = storageClass
                .getConstructor(Context::class.java, Map::class.java)
                .newInstance(context.applicationContext, HashMap<String, Any>())
            val prefixedKey = storageClass.getMethod("addPrefixToKey", String::class.java)
                .invoke(storage, key) as String
            val value = storageClass.getMethod("read", String::class.java)
                .invoke(storage, prefixedKey) as String?
            value?.takeIf { it.isNotBlank() }
        } catch (t: Throwable) {
            LogInstrumentation.w(TAG, "Could not read '$key' from secure storage")
            null
        }
    }
}

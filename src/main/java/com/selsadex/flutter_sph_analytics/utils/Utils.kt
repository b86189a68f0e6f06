package com.selsadex.flutter_sph_analytics.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException

/**
 * A utility class for common functions used throughout the app.
 */
class Utils {
    companion object {
        /**
         * Converts a JSON string into a [Map] with string keys and any values.
         * 
         * @param json The JSON string to be converted.
         * @return a [Map] containing the JSON string values.
         */
        @Throws(IOException::class)
        fun jsonStringToMap(json: String): Map<String, Any>? {
            // A new Moshi instance is built on every call. KotlinJsonAdapterFactory adds
            // reflection-based adapters for Kotlin classes.
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()

            // The Map<String, Any> type makes Moshi use its map adapter, so JSON numbers come back
            // as Double.
            val mapType = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            )

            val adapter: JsonAdapter<Map<String, Any>> = moshi.adapter(mapType)

            // A JSON null literal yields null. Malformed JSON throws instead of returning null.
            return adapter.fromJson(json)
        }
    }
}

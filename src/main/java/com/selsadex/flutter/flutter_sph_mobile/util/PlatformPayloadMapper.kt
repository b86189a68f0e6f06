/*
 * Turns any object into JSON text or into a string-keyed map, using one Moshi instance with Kotlin
 * reflection support that is built on first use and shared by both conversions, so toMap works by
 * serialising the value and parsing the text back.
 */
package com.selsadex.flutter.flutter_sph_mobile.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

internal object PlatformPayloadMapper {
    private val moshi: Moshi by lazy { createMoshi() }
    private val anyAdapter: JsonAdapter<Any> by lazy { createAnyAdapter() }

    private fun createAnyAdapter(): JsonAdapter<Any> = moshi.adapter(Any::class.java)

    private fun createMoshi(): Moshi =
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

    fun toJson(value: Any): String = anyAdapter.toJson(value)

    /**
     * Numbers come back from the parse as Double, and a JSON null result becomes an empty map, so
     * callers never receive null.
     */
    fun toMap(value: Any): Map<String, Any> {
        val mapType = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        return moshi.adapter<Map<String, Any>>(mapType)
            .fromJson(anyAdapter.toJson(value))
            ?: emptyMap()
    }
}

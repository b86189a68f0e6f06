/*
 * Turns objects into JSON with one lazily built Moshi instance. To build a string-keyed map, it
 * writes the object to JSON and parses that JSON back.
 */
package com.selsadex.mysph_mobile.util

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object PlatformPayloadMapper {

    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    private val anyAdapter by lazy {
        moshi.adapter(Any::class.java)
    }

    fun toJson(value: Any): String {
        return anyAdapter.toJson(value)
    }

    fun toMap(value: Any): Map<String, Any> {
        val json = toJson(value)
        val mapType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        )
        val mapAdapter = moshi.adapter<Map<String, Any>>(mapType)

        // A JSON null parses to null and becomes an empty map. Numbers come back as Double,
        // because the map values are typed Any.
        return mapAdapter.fromJson(json) ?: emptyMap()
    }

}

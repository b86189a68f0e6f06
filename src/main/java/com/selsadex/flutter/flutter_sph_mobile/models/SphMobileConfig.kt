/*
 * Converts an untyped map into a config holding one AuthConfig, through Moshi's value adapter
 * rather than by parsing text.
 */
package com.selsadex.flutter.flutter_sph_mobile.models

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

@JsonClass(generateAdapter = true)
data class SphMobileConfig(
    val authConfig: AuthConfig
) {
    companion object {
        fun fromMap(data: Map<*, *>): SphMobileConfig? {
            val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SphMobileConfig::class.java)
            // Moshi throws, rather than returning null, when authConfig is absent from the map.
            return adapter.fromJsonValue(data)
        }
    }
}

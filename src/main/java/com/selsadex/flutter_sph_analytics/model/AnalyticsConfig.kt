/*
 * Holds the settings for several analytics providers and parses them from a JSON string with
 * Moshi.
 */
package com.selsadex.flutter_sph_analytics.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Every property is non-nullable with no default, so JSON missing any key or giving null for one
 * throws instead of yielding a partial config.
 */
@JsonClass(generateAdapter = true)
data class AnalyticsConfig(
    val neuronAppName: String,
    val neuronApiKey: String,
    val neuronBaseUrl: String,
    val gfkConfigUrl: String,
    val gfkMediaId: String,
    val comScorePublisherId: String,
    val comScoreApplicationName: String,
    val segmentoBaseUrl: String,
    val segmentoShouldFetchSegments: Boolean,
    val segmentoSigningKey: String,
    val lotameClientId: String,
) {
    companion object {
        /**
         * Builds a new Moshi instance on each call; it returns null only for a JSON null literal
         * and throws on malformed text.
         */
        fun fromJson(json: String): AnalyticsConfig? {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
            val adapter = moshi.adapter(AnalyticsConfig::class.java)
            return adapter.fromJson(json)
        }
    }
}

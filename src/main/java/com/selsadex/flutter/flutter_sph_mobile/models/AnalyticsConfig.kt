/*
 * Parses analytics settings from JSON with Moshi and decides for each tracking service whether it
 * is turned on. Callers first get an instance from fromJson, then query the is…Enabled checks.
 * Most checks require all of that service's strings to be non-blank.
 */
package com.selsadex.flutter.flutter_sph_mobile.models

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException

@JsonClass(generateAdapter = true)
data class AnalyticsConfig(
    val neuronAppName: String,
    val neuronApiKey: String,
    val neuronBaseUrl: String,
    val segmentoConfig: SegmentoConfig,
    val gfkConfigUrl: String,
    val gfkMediaId: String,
    val comScorePublisherId: String,
    val comScoreApplicationName: String,
    val singularApiKey: String,
    val singularApiSecret: String,
    val deviceId: String,
    val chartbeatSiteId: String? = null,
    val chartbeatExcludedScreenAttributes: Map<String, List<String>>? = null,
    val lotameClientId: String? = null,
    val moEngageEnabled: Boolean? = null
) {
    fun isNeuronEnabled(): Boolean = run {
        neuronApiKey.isNotBlank() && neuronAppName.isNotBlank() && neuronBaseUrl.isNotBlank()
    }

    fun isGfkEnabled(): Boolean = run {
        gfkConfigUrl.isNotBlank() && gfkMediaId.isNotBlank()
    }

    fun isComscoreEnabled(): Boolean = run {
        comScorePublisherId.isNotBlank() && comScoreApplicationName.isNotBlank()
    }

    fun isSingularEnabled(): Boolean = run {
        singularApiKey.isNotBlank() && singularApiSecret.isNotBlank() && deviceId.isNotBlank()
    }

    fun isChartbeatEnabled(): Boolean = run {
        // The null check comes first so the non-null call to isNotBlank compiles; a null or blank
        // site id disables Chartbeat.
        chartbeatSiteId != null && chartbeatSiteId.isNotBlank()
    }

    fun isLotameEnabled(): Boolean = run {
        lotameClientId != null && lotameClientId.isNotBlank()
    }

    /**
     * A missing value (null) counts as enabled, so only an explicit false turns MoEngage off.
     */
    fun isMoEngageEnabled(): Boolean = moEngageEnabled != false

    companion object {
        @Throws(IOException::class)
        fun fromJson(json: String): AnalyticsConfig? {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()

            // This returns null for a JSON literal null, and throws IOException on malformed
            // input.
            return moshi.adapter(AnalyticsConfig::class.java).fromJson(json)
        }
    }
}

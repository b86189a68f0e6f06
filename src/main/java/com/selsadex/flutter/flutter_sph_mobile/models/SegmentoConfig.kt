/*
 * Maps snake_case JSON keys to settings; each field has a default, so an absent key gives an empty
 * string or false.
 */
package com.selsadex.flutter.flutter_sph_mobile.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SegmentoConfig(
    @Json(name="base_url") val baseUrl: String = "",
    @Json(name="enable_ads_targeting") val enableAdsTargeting: Boolean = false,
    @Json(name="signing_key") val signingKey: String = "",
    @Json(name="ads_targeting_key") val adsTargetingKey: String = ""
)

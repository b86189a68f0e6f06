/*
 * Result of getAudienceMatching, a map from string keys to string lists.
 */
package com.welredor.android.thirdparty.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudienceMatchingResponse(
    val items: Map<String, List<String>>
)

/*
 * POST body of getAudienceMatching, carrying the identities to match.
 */
package com.welredor.android.thirdparty.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudienceMatchingRequestBody(
    val identities: List<Identity>
)

/*
 * Sponsor text and url, both nullable and empty strings by default.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleSponsor(
    @Json(name = "text") val text: String? = "",
    @Json(name = "url") val url: String? = ""
)

/*
 * Podcast provider and url, both nullable, each an empty string when not passed.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticlePodcast(
    @Json(name = "provider") val provider: String? = "",
    @Json(name = "url") val url: String? = ""
)

/*
 * Holds display flags and a type string; the defaults apply only when a key is absent, because
 * DisplayJsonAdapter tracks absence in its mask.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Display(
    @Json(name = "articleMedia") val articleMedia: Boolean? = false,
    @Json(name = "comment") val comment: Boolean? = false,
    @Json(name = "type") val type: String? = "default",
    @Json(name = "brandedContent") val brandedContent: Boolean? = false,
    @Json(name = "sponsoredContent") val sponsoredContent: Boolean? = false,
    @Json(name = "updatedTimestamp") val updatedTimestamp: Boolean? = true
)

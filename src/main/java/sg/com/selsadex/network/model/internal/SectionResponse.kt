/*
 * Models the section list response: a numeric code, a message and the data array of sections, each
 * with a default when absent.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionResponse (
    @Json(name = "code") val code: Int = 0,
    @Json(name = "message") val message: String? = "",
    @Json(name = "data") val listSection: List<Section>? = listOf()
)

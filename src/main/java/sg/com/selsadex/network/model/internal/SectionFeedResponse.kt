/*
 * Holds one decoded section feed reply: an integer code, an optional message, a list of Cards
 * under the JSON key "data", and pagination.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionFeedResponse(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "message") val message: String? = "",
    @Json(name = "data") val listCard: List<Cards>? = listOf(),
    @Json(name = "pagination") val pagination: Pagination? = Pagination()
)

package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The cards of one section feed page.
 */
@JsonClass(generateAdapter = true)
data class SectionFeedResponse(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "message") val message: String = "",
    @Json(name = "data") val listCard: List<Cards> = emptyList(),
    @Json(name = "pagination") val pagination: Pagination? = Pagination()
)

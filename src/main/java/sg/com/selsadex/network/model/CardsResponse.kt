package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response wrapper for card configurations.
 *
 * @property status Status code of the response.
 * @property message Status message or description.
 * @property data List of card configurations.
 * @property pagination Pagination info for list responses (optional).
 */
@JsonClass(generateAdapter = true)
data class CardsResponse(
    @Json(name = "code") val status: Int = 0,
    @Json(name = "message") val message: String = "",
    @Json(name = "data") val data: List<Cards> = emptyList(),
    @Json(name = "pagination") val pagination: Pagination? = Pagination()
)

package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property code status code
 * @property message error or success message
 * @property listSection list of Section
 */
@JsonClass(generateAdapter = true)
data class SectionResponse(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "message") val message: String = "",
    @Json(name = "data") val listSection: List<Section> = emptyList()
)

package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Today's prayer times of the special section feed.
 */
@JsonClass(generateAdapter = true)
data class PrayerTimeResponse(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "message") val message: String = "",
    @Json(name = "data") val data: List<PrayerTimeData> = emptyList()
)

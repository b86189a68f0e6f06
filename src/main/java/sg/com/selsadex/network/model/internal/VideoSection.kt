package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wire model of the section a video belongs to.
 */
@JsonClass(generateAdapter = true)
data class VideoSection(
    @Json(name = "name") val name: String = "",
    @Json(name = "playlistId") val playlistId: String = ""
)

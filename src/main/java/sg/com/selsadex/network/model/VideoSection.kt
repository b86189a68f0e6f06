/*
 * Data class for a section's name and playlistId, both with defaults; Moshi generates its adapter.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoSection(
    @Json(name = "name") val name: String = "",
    @Json(name = "playlistId") val playlistId: String = ""
)

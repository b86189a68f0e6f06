/*
 * Holds a video section's name and playlist id, both with defaults.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoSection(
    val name: String = "",
    val playlistId: String = ""
)

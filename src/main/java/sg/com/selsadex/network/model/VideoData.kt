package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A video card item; the JSON key "readingTime" fills readTime (VideoDataJsonAdapter).
 */
@JsonClass(generateAdapter = true)
data class VideoData(
    val id: String = "",
    val category: String = "",
    val name: String = "",
    val description: String = "",
    val url: String = "",
    val tags: List<String> = emptyList(),
    val duration: Long = 0,
    val publicationTime: String = "",
    val updatedTime: String = "",
    val thumbnail: String = "",
    val poster: String = "",
    @Json(name = "readingTime") val readTime: Long = 0,
    val section: VideoSection = VideoSection()
)

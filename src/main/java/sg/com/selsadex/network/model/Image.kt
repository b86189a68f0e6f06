package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

/**
 * The renditions of one article image; ImageJsonAdapter gives the JSON names.
 */
@JsonClass(generateAdapter = true)
data class Image(
    val url: String = "",
    val thumbnail: String = "",
    val medium: String = "",
    val large: String = "",
    val mobLarge: String = "",
    val webLarge: String = "",
    val webXLarge: String = "",
    val rotator: String = ""
)

package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

/**
 * A video attached to an article card.
 */
@JsonClass(generateAdapter = true)
data class Video(
    val id: String = "",
    val caption: String = "",
    val poster: String = "",
    val provider: String = "",
    val title: String = "",
    val url: String = ""
)

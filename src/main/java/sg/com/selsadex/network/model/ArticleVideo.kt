package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

/**
 * A video embedded in an article detail.
 */
@JsonClass(generateAdapter = true)
data class ArticleVideo(
    val caption: String = "",
    val copyright: String = "",
    val credit: String = "",
    val description: String = "",
    val id: String = "",
    val poster: String = "",
    val provider: String = "",
    val thumbnail: String = "",
    val title: String = "",
    val type: String = "",
    val url: String = ""
)

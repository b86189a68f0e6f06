package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

/**
 * A sponsor of an article: its text and link.
 */
@JsonClass(generateAdapter = true)
data class ArticleSponsor(
    val text: String = "",
    val url: String = ""
)

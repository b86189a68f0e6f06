/*
 * Pairs an article attachment's name with its url, both defaulting to empty strings.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleAttachment(
    val name: String = "",
    val url: String = ""
)

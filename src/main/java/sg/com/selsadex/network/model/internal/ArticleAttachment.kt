package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wire model of a file attached to an article.
 */
@JsonClass(generateAdapter = true)
data class ArticleAttachment(
    @Json(name = "name") val name: String? = "",
    @Json(name = "url") val url: String? = ""
)

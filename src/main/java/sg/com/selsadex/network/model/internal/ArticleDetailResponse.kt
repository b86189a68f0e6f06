package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wire model of the article detail endpoint's reply.
 */
@JsonClass(generateAdapter = true)
data class ArticleDetailResponse(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "data") val data: ArticleDetail? = ArticleDetail(),
    @Json(name = "message") val message: String? = ""
)

/*
 * Wraps an ArticleDetail with a status code and message, each defaulted.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDetailResponse(
    val code: Int = 0,
    val data: ArticleDetail = ArticleDetail(),
    val message: String = ""
)

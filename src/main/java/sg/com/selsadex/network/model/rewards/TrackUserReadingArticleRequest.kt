/*
 * Immutable Moshi-mapped request body recording that a user read an article; all six properties
 * are non-null, so its adapter rejects any missing or null key.
 */
package sg.com.selsadex.network.model.rewards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackUserReadingArticleRequest(
    @Json(name = "publication")
    val publication: String,

    @Json(name = "action")
    val action: String,

    @Json(name = "mysphid")
    val mysphid: String,

    @Json(name = "articleId")
    val articleId: String,

    @Json(name = "platform")
    val platform: String,

    @Json(name = "min_articles_read_threshold")
    val minArticlesReadThreshold: Int
)

/*
 * Holds one article decoded from JSON, with each property mapped from its wire key by the @Json
 * annotations. Every constructor property has a default, so missing keys become empty strings or
 * lists, zero times, or a fresh Section and Display. The externalUrl getter derives its value from
 * display and articleUrl.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import sg.com.selsadex.network.model.BulletPoints
import sg.com.selsadex.network.model.Keyword

/**
 * With generateAdapter = true, Moshi's code generator builds this class's JSON adapter at compile
 * time.
 */
@JsonClass(generateAdapter = true)
data class ArticleData(
    @Json(name = "documentId") val id: String? = "",
    @Json(name = "headline") val title: String? = "",
    @Json(name = "subHeadline") val subHeadline: String? = "",
    @Json(name = "teaser") val teaser: String? = "",
    @Json(name = "images") val images: List<Image>? = emptyList(),
    @Json(name = "section") val section: Section? = Section(),
    @Json(name = "readingTime") val readingTime: Long = 0,
    @Json(name = "updatedTime") val lastUpdated: Long = 0,
    @Json(name = "publicationTime") val publishedTime: Long = 0,
    @Json(name = "url") val articleUrl: String = "",
    @Json(name = "paid") val isPaid: Boolean = false,
    @Json(name = "authors") val authors: List<Author>? = emptyList(),
    @Json(name = "videos") val videos: List<Video>? = emptyList(),
    @Json(name = "keywords") val keywords: List<Keyword> = emptyList(),
    @Json(name = "bulletPoints") val bulletPoints: List<BulletPoints> = emptyList(),
    @Json(name = "display") val display: Display = Display(),
    @Json(name = "mediaType") val mediaType: String = ""
) {
    /**
     * For longform articles with no external URL set, falls back to the article URL.
     */
    @Json(name = "externalUrl")
    var externalUrl: String = ""
        get() {
            // The match on "longform" is exact and case-sensitive. For example, an empty field
            // with type "longform" returns articleUrl, but with type "standard" it stays empty.
            if (field.length == 0 && display.type == "longform") {
                // Writing to the backing field stores the fallback, so later reads skip this check
                // and return the stored articleUrl directly.
                field = articleUrl
            }
            return field
        }
}

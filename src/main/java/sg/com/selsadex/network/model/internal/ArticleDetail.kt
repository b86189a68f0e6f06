/*
 * Moshi's generated adapter fills the constructor properties from the annotated keys, some of
 * which differ from the property names: "publicationTime" goes into publishedTime, "paid" into
 * isPaid and "sponsored" into isSponsored. Object, list and text fields are nullable, so an
 * explicit JSON null arrives as null and readers must handle it. The Boolean, Int and Long fields
 * are not nullable, so they take their default only when the key is absent, and an explicit null
 * there fails parsing.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wire model of an article detail; ArticleDetailResponseAdapter turns it into the public
 * ArticleDetail. Absent keys take these defaults; an absent "paid" counts as paid.
 */
@JsonClass(generateAdapter = true)
data class ArticleDetail(
    @Json(name = "authors") val authors: List<Author>? = emptyList(),
    @Json(name = "attachments") val attachments: List<ArticleAttachment>? = emptyList(),
    @Json(name = "body") val body: String? = "",
    @Json(name = "publication") val publication: String? = "",
    @Json(name = "contentPreview") val contentPreview: String? = "",
    @Json(name = "documentId") val documentId: String? = "",
    @Json(name = "headline") val headline: String? = "",
    @Json(name = "images") val images: List<ArticleImage>? = emptyList(),
    @Json(name = "keywords") val keywords: List<Keyword>? = emptyList(),
    @Json(name = "bulletPoints") val bulletPoints: List<BulletPoints>? = emptyList(),
    @Json(name = "kicker") val kicker: String? = "",
    @Json(name = "mediaType") val mediaType: String? = "",
    @Json(name = "paid") val isPaid: Boolean = true,
    @Json(name = "isFullContent") val isFullContent: Boolean = false,
    @Json(name = "showRegWall") val showRegWall: Boolean = false,
    @Json(name = "podcasts") val podcasts: List<ArticlePodcast>? = emptyList(),
    @Json(name = "publicationTime") val publishedTime: Long = 0,
    @Json(name = "readingTime") val readingTime: Int = 0,
    @Json(name = "section") val section: Section? = Section(),
    @Json(name = "sponsored") val isSponsored: Boolean = false,
    @Json(name = "sponsors") val sponsors: List<ArticleSponsor>? = emptyList(),
    @Json(name = "subHeadline") val subHeadline: String? = "",
    @Json(name = "teaser") val teaser: String? = "",
    @Json(name = "updatedTime") val updatedTime: Long = 0,
    @Json(name = "url") val url: String? = "",
    @Json(name = "videos") val videos: List<ArticleVideo>? = emptyList(),
    @Json(name = "sentiment") val sentiment: Sentiment? = Sentiment(),
    @Json(name = "display") val display: Display? = Display(),
    @Json(name = "customByline") val customByline: String? = "",
    @Json(name = "credits") val credits: List<Credit>? = emptyList(),
    @Json(name = "packages") val packages: List<Package>? = emptyList(),
    @Json(name = "printFlag") val printFlag: Boolean = false,
    @Json(name = "bottomProfile") val bottomProfile: String? = ""
) {
    // Declared in the body, not the constructor, so equals, hashCode, toString and copy() leave it
    // out, and a copy starts it again at "". The generated adapter still sets it from the
    // "externalUrl" key.
    @Json(name = "externalUrl")
    var externalUrl: String? = ""
}

/*
 * Holds the full record of one news article as decoded from JSON, with authors, media, keywords
 * and sponsors held in their own nested model types. Every property has a default, so a missing
 * JSON key yields an empty string, an empty list, zero, false or a fresh nested object.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fills absent keys with these Kotlin defaults. isPaid is the only flag
 * that defaults to true, so an article without that key reads as paid.
 */
@JsonClass(generateAdapter = true)
data class ArticleDetail(
    val authors: List<Author> = emptyList(),
    val attachments: List<ArticleAttachment> = emptyList(),
    val body: String = "",
    val contentPreview: String = "",
    val documentId: String = "",
    val headline: String = "",
    val images: List<ArticleImage> = emptyList(),
    val keywords: List<Keyword> = emptyList(),
    val bulletPoints: List<BulletPoints> = emptyList(),
    val kicker: String = "",
    val mediaType: String = "",
    val isPaid: Boolean = true,
    val isFullContent: Boolean = false,
    val showRegWall: Boolean = false,
    val podcasts: List<ArticlePodcast> = emptyList(),
    val publishedTime: Long = 0,
    val readingTime: Int = 0,
    val section: Section = Section(),
    val isSponsored: Boolean = false,
    val sponsors: List<ArticleSponsor> = emptyList(),
    val subHeadline: String = "",
    val teaser: String = "",
    val updatedTime: Long = 0,
    val url: String = "",
    val externalUrl: String = "",
    val videos: List<ArticleVideo> = emptyList(),
    val sentiment: Sentiment = Sentiment(),
    val display: Display = Display(),
    val publication: String = "",
    val customByline: String = "",
    val credits: List<Credit> = emptyList(),
    val packages: List<Package> = emptyList(),
    val printFlag: Boolean = false,
    val bottomProfile: String = ""
)

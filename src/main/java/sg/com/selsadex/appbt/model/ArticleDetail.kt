/*
 * Holds one article's text, media, authorship, section and display flags as a single immutable
 * value, with a default for every property so an instance can be built from any subset of fields.
 */
package sg.com.selsadex.appbt.model

import sg.com.selsadex.network.model.ArticlePodcast
import sg.com.selsadex.network.model.ArticleSponsor
import sg.com.selsadex.network.model.Author
import sg.com.selsadex.network.model.BulletPoints
import sg.com.selsadex.network.model.Credit
import sg.com.selsadex.network.model.Display
import sg.com.selsadex.network.model.Package
import sg.com.selsadex.network.model.Section
import sg.com.selsadex.network.model.Sentiment

/**
 * As a data class, equality, hashing and copy cover all these properties, so copy(headline = "x")
 * changes one field and keeps the rest. A no-argument instance is marked paid, because isPaid
 * alone defaults to true while isFullContent, showRegWall, isSponsored and printFlag default to
 * false. Its strings and lists start empty, and its times start at 0L.
 */
data class ArticleDetail(
    val authors: List<Author> = listOf(),
    val attachments: List<ArticleAttachment> = listOf(),
    val body: String = "",
    val contentPreview: String = "",
    val documentId: String = "",
    val headline: String = "",
    val images: List<ArticleImage> = listOf(),
    val keywords: List<Keyword> = listOf(),
    val bulletPoints: List<BulletPoints> = listOf(),
    val kicker: String = "",
    val isPaid: Boolean = true,
    val isFullContent: Boolean = false,
    val showRegWall: Boolean = false,
    val podcasts: List<ArticlePodcast> = listOf(),
    val publishedTime: Long = 0L,
    val readingTime: Int = 0,
    val section: Section = Section(),
    val isSponsored: Boolean = false,
    val sponsors: List<ArticleSponsor> = listOf(),
    val subHeadline: String = "",
    val teaser: String = "",
    val updatedTime: Long = 0L,
    val url: String = "",
    val externalUrl: String = "",
    val videos: List<ArticleVideo> = listOf(),
    val sentiment: Sentiment = Sentiment(),
    val display: Display = Display(),
    val publication: String = "",
    val customByline: String = "",
    val credits: List<Credit> = listOf(),
    val packages: List<Package> = listOf(),
    val printFlag: Boolean = false,
    val bottomProfile: String = ""
)

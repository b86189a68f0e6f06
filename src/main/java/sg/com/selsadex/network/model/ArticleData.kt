package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

/**
 * An article of a feed card, as the app reads it. Built from the wire model by
 * CardsResponseAdapter; ArticleDataJsonAdapter gives the JSON names.
 */
@JsonClass(generateAdapter = true)
data class ArticleData(
    val id: String = "",
    val title: String = "",
    val subHeadline: String = "",
    val teaser: String = "",
    val images: List<Image> = emptyList(),
    val section: Section = Section(),
    val readingTime: Long = 0,
    val lastUpdated: Long = 0,
    val publishedTime: Long = 0,
    val articleUrl: String = "",
    val externalUrl: String = "",
    val isPaid: Boolean = false,
    val authors: List<Author> = emptyList(),
    val videos: List<Video> = emptyList(),
    val keywords: List<Keyword> = emptyList(),
    val bulletPoints: List<BulletPoints> = emptyList(),
    val display: CardDisplay = CardDisplay(),
    val mediaType: String = ""
)

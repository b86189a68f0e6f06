/*
 * Maps a feed CardItem to CardData by filling in fields from whichever data blocks are non-null,
 * in a fixed order. Later blocks overwrite earlier ones, so that order decides which source wins
 * for the title, URL, category and author.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.android.card.models.AuthorData
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.ImageData
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.appbt.utils.DateUtil
import sg.com.selsadex.network.model.CardItem

/**
 * Turns one card item of a feed response into the CardData its view holder shows; the fields
 * common to every product. CardDataMaker adds the product's own fields on top.
 */
open class BaseCardDataMaker {

    open fun make(cardItem: CardItem): CardData {
        // The type is set for every item, even when no data block is present.
        val cardData = CardData(type = cardItem.itemType)
        cardItem.articleData?.let { article ->
            cardData.title = article.title
            cardData.subHeadline = article.subHeadline
            cardData.description = article.teaser
            cardData.category = article.section.name
            cardData.url = article.articleUrl
            cardData.isPremium = article.isPaid
            // A zero or negative reading time shows as an empty string: 0 gives "", 4 gives "4".
            cardData.readTime = if (article.readingTime > 0) article.readingTime.toString() else ""
            cardData.updateDate = DateUtil.timeAgo(article.lastUpdated)
            cardData.mediaType = article.mediaType
            cardData.bulletPoints = article.bulletPoints.map { it.point }
            cardData.imageUrls = article.images.map {
                ImageData(it.url, it.thumbnail, it.medium, it.large, it.mobLarge, it.webLarge, it.webXLarge, it.rotator)
            }
            // Only the first author is used. An empty list leaves the author fields at CardData's
            // defaults.
            article.authors.firstOrNull()?.let {
                cardData.authorName = it.name
                cardData.authorImageUrl = it.photo
            }
        }
        // Overwrites any article title set above.
        cardItem.sectionTitleData?.let { cardData.title = it.title }
        // Overwrites the article's URL and category when both blocks are present.
        cardItem.webViewData?.let {
            cardData.url = it.url
            cardData.category = it.category
        }
        // Overwrites the first article author's name and photo, and is the only source of
        // authorData.
        cardItem.authorData?.let {
            cardData.authorName = it.name
            cardData.authorImageUrl = it.photo
            cardData.authorData = AuthorData(it.name, it.designation, it.description, it.photo, it.email, it.twitter)
        }
        cardItem.podcastEpisodeData?.let {
            cardData.podcastData = PodcastData(it.omnyClipId, it.header, it.name, it.description, it.imageUrl, it.audioUrl,
                shareUrl = it.shareUrl, duration = it.durationSeconds.toInt(), publicationTime = DateUtil.timeAgo(it.publishedDate))
        }
        return cardData
    }
}

/*
 * Turns one bookmarked CardItem into a single-card FeedData flagged as bookmarked. Unlike the
 * BOOKMARK_ITEM variants, it picks the row layout from the card's images.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.network.model.CardItem

open class BookmarksCardParserBT(
    private val bookmarksDao: BookmarkDao,
    cardDataMaker: BaseCardDataMaker,
) : BookmarksCardParser(bookmarksDao, cardDataMaker) {

    override fun toBookmarkFeedData(cardItem: CardItem): FeedData {
        return FeedData().apply {
            val cardData =
                getCardItemData(cardItem).apply {
                    isBookmark = true
                }
            // An empty imageUrls list gives PLAIN, and one or more image URLs give PLAIN_IMAGE.
            type = if (cardData.imageUrls.isEmpty()) {
                CardType.PLAIN
            } else {
                CardType.PLAIN_IMAGE
            }
            // Both lists get exactly one entry in the same order, so index 0 pairs the card with
            // its source item.
            listData.add(cardData)
            listItems.add(cardItem)
        }
    }
}

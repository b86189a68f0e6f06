/*
 * Produces a one-card BOOKMARK_ITEM FeedData for a bookmarked CardItem, marking the card as
 * bookmarked. Everything else is inherited from BookmarksCardParser.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.network.model.CardItem

open class BookmarksCardParserZB(
    private val bookmarksDao: BookmarkDao,
    cardDataMaker: BaseCardDataMaker,
) : BookmarksCardParser(bookmarksDao, cardDataMaker) {

    override fun toBookmarkFeedData(cardItem: CardItem): FeedData {
        return FeedData().apply {
            val cardData =
                getCardItemData(cardItem).apply {
                    isBookmark = true
                }
            type = CardType.BOOKMARK_ITEM
            // Adding to listData and listItems in the same order keeps the two lists
            // index-aligned.
            listData.add(cardData)
            listItems.add(cardItem)
        }
    }
}

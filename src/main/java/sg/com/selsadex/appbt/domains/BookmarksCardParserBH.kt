/*
 * Turns one bookmarked CardItem into a single-card FeedData of type BOOKMARK_ITEM, with the card
 * already flagged as bookmarked. Feed-wide bookmark marking comes from BookmarksCardParser.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.network.model.CardItem

open class BookmarksCardParserBH(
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
            // listData and listItems are filled in the same order so that their indexes stay
            // matched.
            listData.add(cardData)
            listItems.add(cardItem)
        }
    }
}

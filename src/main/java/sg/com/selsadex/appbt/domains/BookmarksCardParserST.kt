/*
 * Wraps one bookmarked CardItem in a FeedData holding a single card of type BOOKMARK_ITEM, with
 * isBookmark set before the card is stored.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.network.model.CardItem

open class BookmarksCardParserST(
    private val bookmarksDao: BookmarkDao,
    cardDataMaker: BaseCardDataMaker,
) : BookmarksCardParser(bookmarksDao = bookmarksDao, cardDataMaker = cardDataMaker) {

    override fun toBookmarkFeedData(cardItem: CardItem): FeedData {
        return FeedData().apply {
            val cardData =
                getCardItemData(cardItem).apply {
                    isBookmark = true
                }
            type = CardType.BOOKMARK_ITEM
            // Data and source item are added in the same order, so the parent's index-based lookup
            // pairs them correctly.
            listData.add(cardData)
            listItems.add(cardItem)
        }
    }
}

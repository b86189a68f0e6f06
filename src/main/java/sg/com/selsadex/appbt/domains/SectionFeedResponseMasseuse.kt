/*
 * Builds section feed data on top of BookmarksCardParser. Every card made through getCardItemData
 * has category listing turned off and copies its category flag from displayCategory. Each bookmark
 * item becomes its own FeedData.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.network.model.CardItem

open class SectionFeedResponseMasseuse(bookmarksDao: BookmarkDao,cardDataMaker: BaseCardDataMaker) :
    BookmarksCardParser(bookmarksDao,cardDataMaker) {

    /**
     * Read on every card build, so set it before parsing to affect the cards produced.
     */
    var displayCategory = false

    override fun getCardItemData(cardItem: CardItem): CardData {
        return super.getCardItemData(cardItem).also {
            it.hasCategoryListing = false
            it.displayCategory = displayCategory
        }
    }

    override fun toBookmarkFeedData(cardItem: CardItem): FeedData {
        val feedData = FeedData()
        val cardData = getCardItemData(cardItem).also {
            it.isBookmark = true
        }
        feedData.type = CardType.BOOKMARK_ITEM
        feedData.listData.add(cardData)
        feedData.listItems.add(cardItem)
        return feedData
    }

}

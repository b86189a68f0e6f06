/*
 * Builds the generic feed through the parent masseuse, then flags each card whose article id is
 * already stored in the local bookmark table. Subclasses decide how a single bookmarked item
 * becomes its own feed row.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.network.model.CardItem

abstract class BookmarksCardParser(
    private val bookmarksDao: BookmarkDao,
    cardDataMaker: BaseCardDataMaker,
) : CardResponseMasseuse(cardDataMaker) {

    override fun <T> toFeedComponentData(genericResponse: T): FeedComponentData {
        val genericFeedData = super.toFeedComponentData(genericResponse)
        val feedList = genericFeedData.feedList
        // blockingGet holds the calling thread until the DAO emits the full bookmark list.
        val bookMarksList = bookmarksDao.loadAllBookMarks().blockingGet()
        val pagination = genericFeedData.pagination
        bookMarksList.map { bookmarkItem ->
            feedList.forEach { feedData ->
                feedData.listItems.forEachIndexed { ii, item ->
                    if (bookmarkItem.articleId == item.articleData?.id) {
                        // The index ii assumes listData and listItems stay aligned one to one. The
                        // cast throws if the entry at that index is not CardData.
                        val currentCardData = feedData.listData[ii] as CardData
                        currentCardData.isBookmark = true
                    }
                }
            }
        }
        return FeedComponentData(
            feedList = ArrayList(feedList),
            pagination = pagination
        )
    }

    abstract fun toBookmarkFeedData(cardItem: CardItem): FeedData
}

/*
 * Parses the tablet feed by running ItemGroupUseCase over the list from BookmarksCardParserBT and
 * writing the result back into the same FeedComponentData, with no grid-line pass.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.domains.usecases.ItemGroupUseCase
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData

class BTItemGroupCardParseTabletImpl(
    private val bookmarksDao: BookmarkDao,
    cardDataMaker: BaseCardDataMaker,
    private val itemGroupUseCase: ItemGroupUseCase
) : BookmarksCardParserBT(bookmarksDao, cardDataMaker) {
    override fun <T> toFeedComponentData(genericResponse: T): FeedComponentData {
        val feedComponentData = super.toFeedComponentData(genericResponse)
        val pros = itemGroupUseCase.execute(feedComponentData.feedList)
        // This changes the object returned by super in place instead of building a new one.
        feedComponentData.feedList = pros
        return feedComponentData
    }
}

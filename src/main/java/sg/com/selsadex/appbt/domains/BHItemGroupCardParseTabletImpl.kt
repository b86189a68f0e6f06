/*
 * Parses the tablet feed by taking the FeedComponentData built by BookmarksCardParserZB and
 * reshaping its list in two passes before returning it.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.domains.usecases.GridLineDividerUseCase
import sg.com.selsadex.appbt.domains.usecases.ItemGroupUseCase
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData

class BHItemGroupCardParseTabletImpl(
    private val bookmarksDao: BookmarkDao,
    cardDataMaker: BaseCardDataMaker,
    private val itemGroupUseCase: ItemGroupUseCase
) : BookmarksCardParserZB(bookmarksDao, cardDataMaker) {
    override fun <T> toFeedComponentData(genericResponse: T): FeedComponentData {
        val feedComponentData = super.toFeedComponentData(genericResponse)
        val processedFeeds = itemGroupUseCase.execute(feedComponentData.feedList)
        // Grouping runs first so the grid-line pass works on the grouped list, and the result
        // replaces feedList on the same object that super returned.
        val gridLineProcessedFeed = GridLineDividerUseCase(processedFeeds).execute()
        feedComponentData.feedList = gridLineProcessedFeed
        return feedComponentData
    }
}

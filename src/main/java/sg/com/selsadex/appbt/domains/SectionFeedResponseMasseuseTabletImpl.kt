/*
 * Tablet variant of the section feed parser. After SectionFeedResponseMasseuse builds the
 * FeedComponentData, ItemGroupUseCase regroups its feed list and GridLineDividerUseCase then
 * processes the result.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.domains.usecases.GridLineDividerUseCase
import sg.com.selsadex.appbt.domains.usecases.ItemGroupUseCase
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData

class SectionFeedResponseMasseuseTabletImpl(
    val bookmarksDao: BookmarkDao,
    cardDataMaker: BaseCardDataMaker,
    val itemGroupUseCase: ItemGroupUseCase
) : SectionFeedResponseMasseuse(bookmarksDao, cardDataMaker) {
    override fun <T> toFeedComponentData(genericResponse: T): FeedComponentData {
        val feedComponentData = super.toFeedComponentData(genericResponse)
        val modifiedResponse = itemGroupUseCase.execute(feedComponentData.feedList)
        // The divider step receives the grouped list, and the parent's object is modified in place
        // and returned.
        feedComponentData.feedList = GridLineDividerUseCase(modifiedResponse).execute()
        return feedComponentData
    }
}

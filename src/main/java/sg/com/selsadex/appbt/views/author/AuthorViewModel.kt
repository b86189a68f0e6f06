/*
 * Section feed view model for an author's feed that passes all nine constructor values, ending
 * with the author id, unchanged to SectionFeedViewModel. The fragment supplies the feed type,
 * section feed, section name and author id. The per-card action methods look up the card at the
 * given position in sectionFeedData.
 */
package sg.com.selsadex.appbt.views.author

import android.content.Context
import sg.com.selsadex.appbt.domains.listeners.OnAnalyticClickedListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedViewModel
import sg.com.selsadex.appbt.views.bookmarks.BookmarksUseCase
import sg.com.selsadex.appbt.views.bookmarks.model.BookmarkDataStore
import sg.com.selsadex.appbt.views.feed.FeedDataLoader

class AuthorViewModel(
    feedDataLoader: FeedDataLoader,
    bookmarksUseCase: BookmarksUseCase,
    bookmarkDataStore: BookmarkDataStore,
    analyticManager: SectionFeedAnalyticManager,
    feedType: FeedType,
    sectionFeed: String,
    sectionName: String,
    onAnalyticClickedListener: OnAnalyticClickedListener,
    authorId: Long
): SectionFeedViewModel(
    feedDataLoader,
    bookmarksUseCase,
    bookmarkDataStore,
    analyticManager,
    feedType,
    sectionFeed,
    sectionName,
    onAnalyticClickedListener,
    authorId
) {

    fun email(context: Context, position: Int) {

        // getCardItem may return null for this position, and in that case the block is skipped.
        val cardItem = sectionFeedData.getCardItem(position)
        if (cardItem != null) {
            val authorData = cardItem.authorData
        }
    }

    fun linkedIn(context: Context, position: Int) {

        val cardItem = sectionFeedData.getCardItem(position)
        if (cardItem != null) {
            val authorData = cardItem.authorData
        }
    }

    fun twitter(context: Context, position: Int) {

        val cardItem = sectionFeedData.getCardItem(position)
        if (cardItem != null) {
            val authorData = cardItem.authorData
        }
    }

    fun follow(context: Context, position: Int) {
    }

}

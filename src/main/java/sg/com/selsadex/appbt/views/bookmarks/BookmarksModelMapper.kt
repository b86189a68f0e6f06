/*
 * Converts between network CardItem objects and stored BookmarkItem rows. When a card is saved, it
 * is serialized to JSON with Moshi and stored with its article id and the current time in
 * milliseconds. Stored rows are parsed back into cards and turned into FeedData by the card
 * parser.
 */
package sg.com.selsadex.appbt.views.bookmarks

import com.squareup.moshi.JsonAdapter
import java.io.IOException
import java.util.Calendar
import sg.com.selsadex.appbt.domains.BookmarksCardParser
import sg.com.selsadex.appbt.model.BookmarkItem
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.network.model.CardItem

class BookmarksModelMapper(
    cardMoshiAdapter: JsonAdapter<CardItem>,
    bookmarksCardParser: BookmarksCardParser
) {

    private val cardAdapter = cardMoshiAdapter
    private val cardParser = bookmarksCardParser

    fun getBookMarkItem(bookmarkedCardItem: CardItem): BookmarkItem? {
        // A card with no articleData yields null, so no bookmark is created for it.
        return bookmarkedCardItem.articleData?.let {
            BookmarkItem(
                it.id,
                cardAdapter.toJson(bookmarkedCardItem),
                Calendar.getInstance().timeInMillis
            )
        }
    }

    @Throws(IOException::class)
    fun getFeedDataList(list: List<BookmarkItem>): List<FeedData> {

        val feedDataList = ArrayList<FeedData>()

        // A row whose JSON parses to null, or whose card the parser rejects, is dropped, so the
        // output can be shorter than the input. Malformed JSON makes Moshi throw, which ends the
        // whole call.
        list.forEach { bookmarkItem ->
            val cardItem: CardItem? = cardAdapter.fromJson(bookmarkItem.cardItem)
            val feedData: FeedData? = cardItem?.let {
                cardParser.toBookmarkFeedData(it)
            }
            feedData?.let { feedDataList.add(it) }
        }
        return feedDataList
    }
}

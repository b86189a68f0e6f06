package sg.com.selsadex.appbt.views.bookmarks.model

import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.appbt.views.feed.models.toArticleInfo
import sg.com.selsadex.network.model.CardItem

/** The bookmarked cards last loaded, newest first, and the articles they open. */
class BookmarkDataStore {
    private val feedData = arrayListOf<FeedData>()

    val articles: List<ArticleInfo>
        get() = feedData.flatMap { data -> data.listItems.mapNotNull { it.articleData?.toArticleInfo() } }

    fun update(bookmarkItems: List<FeedData>) {
        feedData.clear()
        feedData.addAll(bookmarkItems)
    }

    fun findData(parentPosition: Int): FeedData? = feedData.getOrNull(parentPosition)

    fun getCardItem(parentPosition: Int, childPosition: Int = 0): CardItem? =
        feedData.getOrNull(parentPosition)?.listItems?.getOrNull(childPosition)
}

package sg.com.selsadex.appbt.views.bnavigation

import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.network.model.CardItem

/** What a feed screen shows, for its click listeners: the rows, their cards and the articles they open. */
interface FeedDataProvider {
    fun getArticles(): List<ArticleInfo>
    fun getCardItem(parentPosition: Int, childPosition: Int = 0): CardItem?
    fun getFeedData(parentPosition: Int): FeedData?
}

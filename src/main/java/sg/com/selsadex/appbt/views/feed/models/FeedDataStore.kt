/*
 * Defines a holder for the feed's entries, their article info and pagination, with updates,
 * clearing and lookups by parent position and optional child position.
 */
package sg.com.selsadex.appbt.views.feed.models

import sg.com.selsadex.network.model.CardItem
import sg.com.selsadex.network.model.Pagination

interface FeedDataStore {

    val data: List<FeedData>

    val articleInfoList: List<ArticleInfo>

    val pagination: Pagination?

    fun update(feedComponentData: FeedComponentData)

    fun getFeedData(parentPosition: Int): FeedData?

    fun clearData()

    fun insertRemoteWidgetCard(feedData: FeedData)

    /**
     * childPosition defaults to 0 for callers that pass only a parent position.
     */
    fun findData(parentPosition: Int, childPosition: Int = 0): FeedData?

    fun getCardItem(parentPosition: Int, childPosition: Int = 0): CardItem?
}

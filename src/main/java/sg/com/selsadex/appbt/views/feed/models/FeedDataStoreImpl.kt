/*
 * Keeps paged feed responses keyed by page number and exposes one flattened, deduplicated list of
 * feed rows plus the article infos taken from those rows. update stores each page's
 * FeedComponentData, wiping all stored pages when page 1 arrives, and then rebuildFeedLists
 * concatenates the pages, runs them through the injected deduplicator into feedData and recomputes
 * articleInfos. insertRemoteWidgetCard edits the stored pages and rebuilds the same way, while
 * clearData resets every piece of state.
 */
package sg.com.selsadex.appbt.views.feed.models

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.domains.insertRemoteWidgetCard
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.usecases.DeduplicateUsecase
import sg.com.selsadex.network.model.CardItem
import sg.com.selsadex.network.model.Pagination

class FeedDataStoreImpl: FeedDataStore, KoinComponent {
    /**
     * A LinkedHashMap keeps insertion order, so rows are flattened in the order pages arrived. If
     * page 3 arrives before page 2, page 3's rows come first. Re-sending a page keeps that page's
     * original slot.
     */
    private val feedComponents = linkedMapOf<Int, FeedComponentData>()
    override var pagination: Pagination? = null
        private set
    private val feedData: ArrayList<FeedData> = arrayListOf()
    private var articleInfos: List<ArticleInfo> = listOf()
    private val deduplicator: DeduplicateUsecase = get()

    /**
     * This returns the same list instance that rebuildFeedLists clears and refills, so holders of
     * it see every rebuild.
     */
    override val data: ArrayList<FeedData>
        get() = feedData

    override fun getFeedData(parentPosition: Int): FeedData? {
        return feedData.getOrNull(parentPosition)
    }

    /**
     * The row is chosen by parentPosition alone. childPosition plays no part, and an out-of-range
     * index gives null.
     */
    override fun findData(parentPosition: Int, childPosition: Int): FeedData? {
        return if (parentPosition >= 0 && parentPosition < feedData.size) {
            feedData[parentPosition]
        } else {
            null
        }
    }

    override fun getCardItem(parentPosition: Int, childPosition: Int): CardItem? {
        return feedData.getOrNull(parentPosition)?.listItems
            ?.getOrNull(childPosition)
    }

    /**
     * A response without pagination only nulls the stored pagination and leaves the pages and
     * lists as they were.
     */
    override fun update(feedComponentData: FeedComponentData) {
        pagination = feedComponentData.pagination
        pagination?.let {
            if (it.current == 1) {
                feedComponents.clear()
            }
            feedComponents[it.current] = feedComponentData
            rebuildFeedLists()
        }
    }

    override fun clearData() {
        pagination = null
        feedComponents.clear()
        feedData.clear()
        articleInfos = listOf()
    }

    override val articleInfoList: List<ArticleInfo>
        get() = articleInfos

    override fun insertRemoteWidgetCard(feedData: FeedData) {
        feedComponents.insertRemoteWidgetCard(feedData)
        rebuildFeedLists()
    }

    private fun rebuildFeedLists() {
        val flattened = arrayListOf<FeedData>()
        feedComponents.forEach { (_, componentData) -> flattened.addAll(componentData.feedList) }
        feedData.clear()
        feedData.addAll(deduplicator.deduplicate(flattened))

        // Built from the list before deduplication. Remote config widget rows and rows with no
        // items are skipped, and items without articleData are dropped.
        articleInfos = flattened.filterNot {
            it.type == CardType.REMOTE_CONFIG_WIDGET || it.listItems.isEmpty()
        }.flatMap { cardList -> cardList.listItems.mapNotNull { it.articleData?.toArticleInfo() } }
    }
}

/*
 * Turns a cached article detail into bookmark entries and forwards bookmark queries and update
 * subscriptions to BookmarksUseCase. Article ids are first mapped to document ids with
 * getArticleDocumentId, and details come from detailMap; both are inherited from
 * BaseArticleUseCaseImpl, so a detail must be stored there before bookmark can act. Apart from
 * building the entries in bookmark, every method only delegates.
 */
package sg.com.selsadex.appbt.views.details.usecases

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import io.reactivex.SingleObserver
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.ImageData
import sg.com.selsadex.appbt.model.BookmarkItem
import sg.com.selsadex.appbt.utils.DateUtil
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarksUpdateAction
import sg.com.selsadex.appbt.views.bookmarks.BookmarksUseCase
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.network.model.ArticleData
import sg.com.selsadex.network.model.CardItem
import sg.com.selsadex.network.model.Image

class BookmarkArticleUseCaseImpl(private val bookmarksUseCase: BookmarksUseCase) :
    BaseArticleUseCaseImpl(), BookmarkArticleUseCase {

    override fun bookmark(isBookmark: Boolean, articleId: String) {
        val documentId = getArticleDocumentId(articleId)
        val articleDetail = detailMap[documentId]
        // If no detail is cached for the id, the call does nothing and no bookmark action is sent.
        articleDetail?.let { detail ->
            // The bookmarks use case removes a card that is bookmarked and adds one that is not.
            val cardDataList = arrayListOf(
                CardData(
                    category = detail.section.name,
                    title = detail.headline,
                    description = detail.contentPreview,
                    updateDate = DateUtil.timeAgo(detail.updatedTime),
                    publishedDate = DateUtil.timeAgo(detail.publishedTime),
                    isPremium = detail.isPaid,
                    isBookmark = !isBookmark,
                    imageUrls = detail.images.map {
                        // Each article image is carried over with its four sizes; an article
                        // without images gives an empty list.
                        ImageData(
                            url = it.url,
                            thumbnail = it.thumbnail,
                            medium = it.medium,
                            large = it.large
                        )
                    },
                )
            )

            // Mirrors the same article as ArticleData.
            val detailCardItemList = arrayListOf(
                CardItem(
                    itemType = "Article",
                    articleData = ArticleData(id = detail.documentId,
                        title = detail.headline,
                        teaser = detail.teaser,
                        images = detail.images.mapNotNull {
                            Image(
                                it.url,
                                it.thumbnail,
                                it.medium,
                                it.large
                            )
                        },
                        section = detail.section,
                        readingTime = detail.readingTime.toLong(),
                        lastUpdated = detail.updatedTime,
                        publishedTime = detail.publishedTime,
                        articleUrl = detail.url,
                        isPaid = detail.isPaid
                    ),
                )
            )

            // Both lists carry one entry for the same article, so the card and the item line up at
            // index 0 inside the FeedData.
            bookmarksUseCase.bookmarkAction(
                FeedData(
                    listData = cardDataList,
                    listItems = detailCardItemList,
                )
            )
        }
    }

    /**
     * Returns true whenever a detail is cached for the article, whether or not it is bookmarked;
     * bookmark needs this entry to act.
     */
    override fun hasBookmark(articleId: String): Boolean {
        val documentId = getArticleDocumentId(articleId)
        return detailMap[documentId] != null
    }

    /**
     * The raw articleId is passed on here, not the mapped document id.
     */
    override fun getBookmark(articleId: String, bookmarksObserver: SingleObserver<List<BookmarkItem>>) {
        bookmarksUseCase.getBookmark(articleId, bookmarksObserver)
    }

    override fun observeBookmarksUpdate(lifecycleOwner: LifecycleOwner, observer: Observer<BookmarksUpdateAction>) {
        bookmarksUseCase.observeBookmarkUpdateLiveData(lifecycleOwner, observer)
    }

    override fun removeBookmarkObserver(lifecycleOwner: LifecycleOwner) {
        bookmarksUseCase.unsubscribeBookmarkLiveData(lifecycleOwner)
    }
}

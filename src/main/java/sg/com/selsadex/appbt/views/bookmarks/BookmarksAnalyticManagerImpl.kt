/*
 * Builds and sends analytics click events for bookmark add and remove. Each event starts from the
 * helper's click data for the article and then gets the bookmark category, an ADD or REMOVE action
 * and the article title as page name. The content type is set to videos when the article has at
 * least one video. The finished event is handed to the base AnalyticManager's sendClickEvents.
 * sendBookmark picks the event from the article's current bookmark state.
 */
package sg.com.selsadex.appbt.views.bookmarks

import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.domains.analytic.BookmarksAnalyticManager
import sg.com.selsadex.network.model.ArticleData

class BookmarksAnalyticManagerImpl(
    firebaseAnalytics: FirebaseAnalytics,
    private val analyticHelper: AnalyticHelper,
) : AnalyticManager(firebaseAnalytics), BookmarksAnalyticManager {

    override fun sendAddBookmark(articleData: ArticleData) {
        analyticHelper.createClickData(articleData)
            .setClickCategory(ClickCategory.BOOKMARK)
            .setClickAction(ClickAction.ADD)
            .apply {
                setPageName(articleData.title)
                // A null or empty videos list leaves the content type as createClickData set it.
                articleData.videos?.let { video ->
                    if (video.isNotEmpty()) {
                        setContentType(ContentType.VIDEOS)
                    }
                }
            }.let { clickEventData ->
            sendClickEvents(clickEventData)
        }
    }

    /**
     * isBookmark is the state before the toggle: an already bookmarked article (true) sends
     * REMOVE, otherwise ADD is sent.
     */
    override fun sendBookmark(articleData: ArticleData, isBookmark: Boolean) {
        if (isBookmark) {
            sendRemoveBookmark(articleData)
        } else {
            sendAddBookmark(articleData)
        }
    }

    /**
     * Mirrors sendAddBookmark, differing only in the REMOVE action.
     */
    override fun sendRemoveBookmark(articleData: ArticleData) {
        analyticHelper.createClickData(articleData)
            .setClickCategory(ClickCategory.BOOKMARK)
            .setClickAction(ClickAction.REMOVE)
            .apply {
                setPageName(articleData.title)
                articleData.videos?.let { video ->
                    if (video.isNotEmpty()) {
                        setContentType(ContentType.VIDEOS)
                    }
                }
            }.let { clickEventData ->
            sendClickEvents(clickEventData)
        }
    }


}

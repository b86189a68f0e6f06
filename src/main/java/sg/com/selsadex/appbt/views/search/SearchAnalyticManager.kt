/*
 * Records search analytics through the sending methods inherited from AnalyticManager, using the
 * helper to build each payload. Screen views and search events first reset the helper to the
 * internal-search screen. The ArticleAnalyticManager overrides only forward to the injected
 * manager. `sendShare(ArticleData)` builds its own click event instead of delegating.
 */
package sg.com.selsadex.appbt.views.search

import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.domains.analytic.ArticleAnalyticManager
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.network.model.ArticleData

class SearchAnalyticManager(
    firebaseAnalytics: FirebaseAnalytics,
    val analyticHelper: AnalyticHelper,
    private val articleAnalyticManager: ArticleAnalyticManager
) : AnalyticManager(firebaseAnalytics), ArticleAnalyticManager {
    private val screenName = ScreenName.INTERNAL_SEARCH

    fun sendScreenView(keyword: String) {
        analyticHelper.new(screenName)
        analyticHelper.push(keyword)
        // For keyword "gold", the page name is the screen value followed by "::gold".
        val pageName = "${screenName.value}::$keyword"
        val builder = analyticHelper.createAnalyticData().setScreenName(pageName)
        sendScreenView(builder)
    }

    fun sendSearchEvent(keyword: String, numberOfResult: Int) {
        // Zero gives "no result"; any other count, including a negative one, gives "found result".
        val actionResult = if (numberOfResult == 0) "no result" else "found result"
        analyticHelper.new(screenName)
        val builder = analyticHelper.createClickData()
            .setInternalSearchKeyword(keyword)
            .setHasSearchResult(actionResult)
        send(AnalyticType.SEARCH_EVENT, builder)
    }

    fun sendShare(articleData: ArticleData) {
        // Uses the helper's current screen name rather than this class's field, and does not call
        // `new` first, so the label depends on whatever screen the helper was last set to.
        val eventName = "${analyticHelper.screenName}::${articleData.title}"
        val builder = analyticHelper.createClickData()
            .setClickLabel(eventName)
            .setArticleId(Utils.getArticleIdWithoutPubName(articleData.id))
            .setClickCategory(ClickCategory.SHARE_ARTICLE)
            .setClickAction(ClickAction.SHARE)
        sendClickEvents(builder)
    }

    /**
     * Each override below only delegates to the injected article manager.
     */
    override fun sendCarouselSwiped(position: Int) {
        articleAnalyticManager.sendCarouselSwiped(position)
    }

    override fun sendCategoryClick(level2SiteName: String, screenName: String, pageName: String, pagination: Int) {
        articleAnalyticManager.sendCategoryClick(level2SiteName, screenName, pageName, pagination)
    }

    override fun sendShare(title: String, articleId: String) {
        articleAnalyticManager.sendShare(title, articleId)
    }
}

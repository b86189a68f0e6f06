/*
 * Implements the analytics listener by forwarding each call straight to an ArticleAnalyticManager.
 * Share is the only call that reshapes its input.
 */
package sg.com.selsadex.appbt.domains.listeners

import sg.com.selsadex.appbt.domains.analytic.ArticleAnalyticManager
import sg.com.selsadex.network.model.ArticleData

class OnAnalyticClickedListenerImpl(private val analyticManager: ArticleAnalyticManager) : OnAnalyticClickedListener {

    override fun sendCategoryClick(level2SiteName: String, screenName: String, pageName: String, pagination: Int) {
        analyticManager.sendCategoryClick(level2SiteName, screenName, pageName, pagination)
    }

    override fun sendCarouselSwiped(position: Int) {
        analyticManager.sendCarouselSwiped(position)
    }

    override fun sendShare(articleData: ArticleData) {
        // Only the article's title and id reach the manager; the rest of ArticleData is dropped
        // here.
        analyticManager.sendShare(articleData.title, articleData.id)
    }
}

/*
 * Declares analytics callbacks for category clicks, carousel swipes and article shares, so view
 * code can report them without the analytics manager.
 */
package sg.com.selsadex.appbt.domains.listeners

import sg.com.selsadex.network.model.ArticleData

interface OnAnalyticClickedListener {
    /**
     * Category Button Clicked Analytic
     */
    fun sendCategoryClick(level2SiteName: String, screenName: String, pageName: String, pagination: Int)

    /**
     * Carousel swiped analytic
     */
    fun sendCarouselSwiped(position: Int)

    fun sendShare(articleData: ArticleData)
}

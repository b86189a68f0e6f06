/*
 * Declares analytics hooks for article sharing, carousel swipes and category clicks with
 * pagination.
 */
package sg.com.selsadex.appbt.domains.analytic

interface ArticleAnalyticManager {

    fun sendShare(title: String, articleId: String)

    fun sendCarouselSwiped(position: Int)

    fun sendCategoryClick(level2SiteName: String, screenName: String, pageName: String, pagination: Int)
}

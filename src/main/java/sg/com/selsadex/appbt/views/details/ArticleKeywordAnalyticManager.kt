/*
 * Records a keyword page view: it pushes the page name "Keyword_<keyword>" onto the helper, then
 * sends a screen view using the helper's screenName.
 */
package sg.com.selsadex.appbt.views.details

import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager

class ArticleKeywordAnalyticManager(
    firebaseAnalytics: FirebaseAnalytics,
    private val analyticHelper: AnalyticHelper,
) : AnalyticManager(firebaseAnalytics) {

    fun sendScreenView(keyword: String) {
        // A keyword of "ESG" gives the page name "Keyword_ESG".
        val pageName = "Keyword_${keyword}"
        // The push runs before screenName is read, so the screen view is built after the helper
        // has been updated.
        analyticHelper.push(pageName)
        sendScreenView(analyticHelper.createAnalyticData()
            .setScreenName(analyticHelper.screenName)
            .setPageName(pageName))
    }
}

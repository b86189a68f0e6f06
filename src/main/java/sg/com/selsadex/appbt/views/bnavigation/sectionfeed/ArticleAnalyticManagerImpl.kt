/*
 * Builds analytics payloads through AnalyticHelper and hands them to the send methods inherited
 * from AnalyticManager, which is built with the given FirebaseAnalytics. Carousel swipes and
 * shares go out as click events, while a category click is reported as a screen view.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed

import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.domains.analytic.ArticleAnalyticManager

@StabilityInferred(parameters = 0)
class ArticleAnalyticManagerImpl(val analyticHelper: AnalyticHelper, firebaseAnalytics: FirebaseAnalytics) :
    AnalyticManager(firebaseAnalytics), ArticleAnalyticManager {

    override fun sendCarouselSwiped(position: Int) {
        // The click label comes from the helper's current screenName, not from an argument.
        sendClickEvents(analyticHelper.createClickData()
            .setClickCategory(ClickCategory.CAROUSEL)
            .setClickAction(ClickAction.SWIPE)
            .setClickLabel(analyticHelper.screenName))
    }

    override fun sendCategoryClick(
        level2SiteName: String,
        screenName: String,
        pageName: String,
        pagination: Int
    ) {
        // pageName fills both chapter1 and the page name in the screen-view data.
        sendScreenView(
            analyticHelper.createAnalyticData().setChapter1(pageName).setLevel2SiteName(level2SiteName)
                .setScreenName(screenName).setPageName(pageName)
        )
    }

    override fun sendShare(title: String, articleId: String) {
        // Title and article id are passed into createClickData instead of being set afterwards,
        // and no click label is set.
        sendClickEvents(
            analyticHelper.createClickData(title, articleId)
                .setClickCategory(ClickCategory.SHARE_ARTICLE)
                .setClickAction(ClickAction.SHARE)
        )
    }
}

/*
 * Reports the section feed's analytics: Welredor pageviews go through a page tracker, and screen
 * views and share clicks go through the AnalyticManager base. Bookmark and article events are
 * forwarded to the injected managers by Kotlin interface delegation. analyticHelper builds screen
 * and click data from the context set by earlier calls. So new, push and pop on it must run before
 * the data they should affect is created.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed

import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.domains.analytic.ArticleAnalyticManager
import sg.com.selsadex.appbt.domains.analytic.BookmarksAnalyticManager
import sg.com.selsadex.appbt.utils.WelredorPageTracker
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.network.model.ArticleData

/**
 * Bookmark and article events are delegated to the injected managers. This class adds the
 * section-feed screen, share and Welredor events.
 */
class SectionFeedAnalyticManager(
    firebaseAnalytics: FirebaseAnalytics,
    private val analyticHelper: AnalyticHelper,
    private val bookmarksAnalyticManager: BookmarksAnalyticManager,
    private val articleAnalyticManager: ArticleAnalyticManager,
) : AnalyticManager(firebaseAnalytics), BookmarksAnalyticManager by bookmarksAnalyticManager,
    ArticleAnalyticManager by articleAnalyticManager {

    /**
     * Builds fresh Welredor data from analyticHelper and hands it to the caller's tracker, tagged
     * as the section feed page.
     */
    fun sendWelredorPageview(pageTracker: WelredorPageTracker) {
        pageTracker.startTrack(analyticHelper.createWelredorAnalyticData().build(),
                WelredorPageTracker.Page.SECTION_FEED)
    }

    /**
     * Starting the site (analyticHelper.new) must run before createAnalyticData, so the screen view is built with level2.
     */
    fun sendLevel2SiteNameScreenView(level2: String) {
        analyticHelper.new(level2)
        sendScreenView(analyticHelper.createAnalyticData())
    }

    /**
     * The label joins the current screen name and the article title with "::", so screen "Home"
     * and title "Rates" give "Home::Rates".
     */
    fun sendShare(articleData: ArticleData) {
        sendClickEvents(analyticHelper.createClickData()
            .setClickLabel(analyticHelper.screenName + "::" + articleData.title)
            .setArticleId(Utils.getArticleIdWithoutPubName(articleData.id))
            .setClickCategory(AnalyticManager.ClickCategory.SHARE_ARTICLE)
            .setClickAction(AnalyticManager.ClickAction.SHARE))
    }

    /**
     * Pushes the chapter before building the data so the screen view includes it; close pops it
     * again.
     */
    fun sendScreenView(chapter: String) {
        analyticHelper.push(chapter)
        sendScreenView(analyticHelper.createAnalyticData())
    }

    fun close() {
        analyticHelper.pop()
    }

    /**
     * Overridden explicitly, but forwards all four arguments unchanged to the article manager.
     */
    override fun sendCategoryClick(level2SiteName: String, screenName: String, pageName: String, pagination: Int) {
        articleAnalyticManager.sendCategoryClick(level2SiteName, screenName, pageName, pagination)
    }
}

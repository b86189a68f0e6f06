/*
 * Gives home-screen analytics a base class that meets the bookmark and article analytics
 * interfaces by passing each of their calls, unchanged, to the managers given to the constructor.
 * The Firebase instance goes to the AnalyticManager parent. Subclasses inherit this forwarding and
 * override only the open hooks they need.
 */
package sg.com.selsadex.appbt.views.bnavigation.home

import com.google.firebase.analytics.FirebaseAnalytics

import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.domains.analytic.ArticleAnalyticManager
import sg.com.selsadex.appbt.domains.analytic.BookmarksAnalyticManager
import sg.com.selsadex.appbt.utils.WelredorPageTracker
import sg.com.selsadex.network.model.ArticleData

/**
 * Because the class implements the same interfaces it receives, callers can use one object as all
 * three analytics types.
 */
abstract class BaseHomeAnalyticManager(
    firebaseAnalytics: FirebaseAnalytics,
    private val bookmarksAnalytics: BookmarksAnalyticManager,
    private val articleAnalytics: ArticleAnalyticManager
) : AnalyticManager(firebaseAnalytics),
    BookmarksAnalyticManager,
    ArticleAnalyticManager {

    override fun sendAddBookmark(articleData: ArticleData) {
        bookmarksAnalytics.sendAddBookmark(articleData)
    }

    override fun sendRemoveBookmark(articleData: ArticleData) {
        bookmarksAnalytics.sendRemoveBookmark(articleData)
    }

    /**
     * Passed on as is; the choice between add and remove is left to bookmarksAnalytics.
     */
    override fun sendBookmark(articleData: ArticleData, isBookmark: Boolean) {
        bookmarksAnalytics.sendBookmark(articleData, isBookmark)
    }

    override fun sendCategoryClick(
        level2SiteName: String,
        screenName: String,
        pageName: String,
        pagination: Int
    ) {
        articleAnalytics.sendCategoryClick(
            level2SiteName,
            screenName,
            pageName,
            pagination
        )
    }

    override fun sendShare(title: String, articleId: String) {
        articleAnalytics.sendShare(title, articleId)
    }

    override fun sendCarouselSwiped(position: Int) {
        articleAnalytics.sendCarouselSwiped(position)
    }

    /**
     * These hooks do nothing by default, so a subclass that does not override one sends no event
     * for it.
     */
    open fun sendEndOfPage() {}

    open fun sendHalalClickEvent() {}

    open fun sendWelredorPageView(pageTracker: WelredorPageTracker) {}

    open fun sendScreenView() {}

    open fun setLevel2() {}

    open fun startInAppMessaging() {}
}

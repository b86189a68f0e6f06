/*
 * Builds and sends analytics events for the article detail screen. Each send method starts from
 * analyticHelper.createArticleClickData(articleDetail), sets a click category, an action and
 * usually a "screen::headline" label, then hands the builder to the inherited sendClickEvents or
 * sendScreenView. The section state (level2SiteName, screenName and the chapters) lives in the
 * shared analyticHelper. setAnalyticsValues and sendScreenView write it and the label builders
 * read it, so those two should run before click events if labels are to name the current section.
 * Bookmark and gamification calls are delegated to the injected managers, and audio tracking is
 * forwarded to sphAnalyticTracker.
 */
package sg.com.selsadex.appbt.views.details

import com.google.firebase.analytics.FirebaseAnalytics
import com.selsadex.rewardsmodule.model.CampaignPage
import sg.com.selsadex.appbt.analytic.SphAnalyticTracker
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.domains.analytic.BookmarksAnalyticManager
import sg.com.selsadex.appbt.domains.analytic.GamificationAnalyticManager
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.appbt.utils.WelredorPageTracker
import sg.com.selsadex.network.model.ArticleData

class ArticleDetailsAnalyticManager(
    firebaseAnalytics: FirebaseAnalytics,
    private val analyticHelper: AnalyticHelper,
    private val bookmarksAnalyticManager: BookmarksAnalyticManager,
    private val gamificationAnalyticManager: GamificationAnalyticManager,
    private val sphAnalyticTracker: SphAnalyticTracker,
    ) : AnalyticManager(firebaseAnalytics) , BookmarksAnalyticManager by bookmarksAnalyticManager, GamificationAnalyticManager by gamificationAnalyticManager  {

    /**
     * Local fallback for the level-2 site name: it starts as the helper's value at construction
     * and is written back to the helper by sendScreenView whenever the source matches none of the
     * known values.
     */
    private var screenName :String =  analyticHelper.level2SiteName
    private var endOfPageSent = false

    fun sendAddBookmark(articleDetail: ArticleDetail) {
        sendClickEvents(analyticHelper.createArticleClickData(articleDetail)
            .setClickCategory(ClickCategory.BOOKMARK)
            .setClickAction(ClickAction.ADD))
    }

    fun sendArticleDetailAnalytic(clickCategory: ClickCategory, clickAction: ClickAction, articleDetail: ArticleDetail) {
        // The label reads analyticHelper.screenName, while the level-2 field reads level2SiteName,
        // which is a separate helper field; with screenName "Home" and headline "X" the label is
        // "Home::X".
        val label = "${analyticHelper.screenName}::${articleDetail.headline}"
        sendClickEvents(analyticHelper.createArticleClickData(articleDetail)
            .setClickCategory(clickCategory)
            .setClickAction(clickAction)
            .setClickLabel(label)
            .setLevel2SiteName(analyticHelper.level2SiteName)
            .setChapter1(getChapter1()))
    }

    /**
     * isBookmark is the state before the tap: true means the article is already saved, so a REMOVE
     * event goes out, and false sends ADD.
     */
    fun sendBookmark(articleDetail: ArticleDetail, isBookmark: Boolean) {
        if (isBookmark) {
            sendRemoveBookmark(articleDetail)
        } else {
            sendAddBookmark(articleDetail)
        }
    }

    fun sendEndOfPage(articleDetail: ArticleDetail) {
        // The flag is set before sending and this class never resets it, so repeated calls (for
        // example from scroll callbacks) send at most one END_OF_ARTICLE event per instance.
        if (endOfPageSent)return
        endOfPageSent = true
        val label = "${analyticHelper.screenName}::${articleDetail.headline}"
        sendClickEvents(analyticHelper.createArticleClickData(articleDetail)
            .setClickCategory(ClickCategory.END_OF_ARTICLE)
            .setClickAction(ClickAction.VISIBLE)
            .setClickLabel(label))
    }

    fun sendLoginClicked(articleDetail: ArticleDetail) {
        val analyticBuilder = analyticHelper.createArticleClickData(articleDetail)
            .setClickAction(ClickAction.CLICK)
            .setClickCategory(ClickCategory.LOGIN)
        // In the menu section the label carries chapter1, so chapter1 "Markets" gives "<menu
        // value>::Markets::Login"; any other section gives "<level2SiteName>::Login".
        if (analyticHelper.level2SiteName == ScreenName.MENU.value) {
            analyticBuilder.setClickLabel("${ScreenName.MENU.value}::${getChapter1()}::Login")
        } else {
            analyticBuilder.setClickLabel("${analyticHelper.level2SiteName}::Login")
        }
        sendClickEvents(analyticBuilder)
    }

    /**
     * Only the page data, the DETAIL page type, the headline and the URL are passed here; timing
     * of the page view is left to pageTracker.
     */
    fun sendWelredorPageView(articleDetail: ArticleDetail,pageTracker:WelredorPageTracker) {
        pageTracker.startTrack(analyticHelper.createWelredorArticleAnalyticData(articleDetail)
            .build(),WelredorPageTracker.Page.DETAIL,articleDetail.headline, articleDetail.url)
    }

    fun sendRemoveBookmark(articleDetail: ArticleDetail) {
        sendClickEvents(analyticHelper.createArticleClickData(articleDetail)
            .setClickCategory(ClickCategory.BOOKMARK)
            .setClickAction(ClickAction.REMOVE))
    }

    fun sendScreenView(articleDetail: ArticleDetail, from: String) {
        // Maps the navigation source to a screen name: push notification, content recommendation,
        // or URL (which becomes the deep link name). Because the field is overwritten, a later
        // call with an unrecognised source keeps the last mapped value instead of the original
        // site name.
        if (from == FROM.PUSH_NOTIFICATION.value) {
            screenName = ScreenName.PUSH_NOTIFICATION.value
        } else if (from == FROM.CONTENT_RECOMMENDATION.value) {
            screenName = ScreenName.CONTENT_RECOMMENDATION.value
        } else if (from == FROM.URL.value) {
            screenName = ScreenName.DEEPLINK.value
        }
        // Written into the helper before the builder is created, so this screen view and later
        // click labels use the mapped name.
        analyticHelper.level2SiteName = screenName
        sendScreenView(analyticHelper.createArticleClickData(articleDetail,from))
        // Runs after the screen view is sent, to mark this article as the one currently displayed
        // for gamification.
        gamificationAnalyticManager.setCurrentArticleDetailDisplay(articleDetail)
    }

    fun sendShare(articleDetail: ArticleDetail) {
        val label = "${analyticHelper.screenName}::${articleDetail.headline}"
        sendClickEvents(analyticHelper.createArticleClickData(articleDetail)
            .setClickCategory(ClickCategory.SHARE_ARTICLE)
            .setClickAction(ClickAction.SHARE)
            .setClickLabel(label))
    }

    fun sendSubscribeClickEvent(articleDetail: ArticleDetail) {
        val clickCategory: ClickCategory =  ClickCategory.SUBSCRIBE_NOW
        val analyticBuilder = analyticHelper.createArticleClickData(articleDetail)
            .setClickAction(ClickAction.CLICK)
            .setClickCategory(clickCategory)
        // Same menu branch as login, but the label ends with the headline, and the non-menu branch
        // uses screenName rather than level2SiteName.
        if (analyticHelper.level2SiteName == ScreenName.MENU.value) {
            analyticBuilder.setClickLabel("${ScreenName.MENU.value}::${getChapter1()}::${articleDetail.headline}")
        } else {
            analyticBuilder.setClickLabel("${analyticHelper.screenName}::${articleDetail.headline}")
        }
        sendClickEvents(analyticBuilder)
    }

    fun sendTTS(articleDetail: ArticleDetail) {
        val label = "${analyticHelper.screenName}::${articleDetail.headline}"
        sendClickEvents(analyticHelper.createArticleClickData(articleDetail)
            .setClickCategory(ClickCategory.SPEECH)
            .setClickAction(ClickAction.CLICK)
            .setClickLabel(label))
    }

    fun sendTextSize(articleDetail: ArticleDetail) {
        val label = "${analyticHelper.screenName}::${articleDetail.headline}"
        sendClickEvents(analyticHelper.createArticleClickData(articleDetail)
            .setClickCategory(ClickCategory.TEXTSIZE)
            .setClickAction(ClickAction.CLICK)
            .setClickLabel(label))
    }

    /**
     * Same labelling as sendSubscribeClickEvent; only the category TOOLBAR_SUBSCRIBE_NOW differs.
     */
    fun sendToolbarSubscribeClickEvent(articleDetail: ArticleDetail) {
        val clickCategory: ClickCategory = ClickCategory.TOOLBAR_SUBSCRIBE_NOW
        val analyticBuilder = analyticHelper.createArticleClickData(articleDetail)
            .setClickAction(ClickAction.CLICK)
            .setClickCategory(clickCategory)
        if (analyticHelper.level2SiteName == ScreenName.MENU.value) {
            analyticBuilder.setClickLabel("${ScreenName.MENU.value}::${getChapter1()}::${articleDetail.headline}")
        } else {
            analyticBuilder.setClickLabel("${analyticHelper.screenName}::${articleDetail.headline}")
        }
        sendClickEvents(analyticBuilder)
    }

    fun setAnalyticsValues(
        level2SiteName: String,
        chapter1: String,
        chapter2: String,
        chapter3: String,
    ) {
        // The local field is always updated, but the helper is reset only when the site name
        // differs ignoring case. For example, helper "News" and argument "news" changes nothing,
        // so new chapter values passed with the same site name are dropped.
        screenName = level2SiteName
        if (!level2SiteName.equals(analyticHelper.level2SiteName, true)) {
            analyticHelper.new(level2SiteName)
            analyticHelper.chapter1 = chapter1
            analyticHelper.chapter2 = chapter2
            analyticHelper.chapter3 = chapter3
        }
    }

     /**
      * These getters read straight through to the shared helper, so they reflect whichever caller
      * last wrote it.
      */
     fun getChapter1()= analyticHelper.chapter1
     fun getChapter2()= analyticHelper.chapter2
     fun getChapter3()= analyticHelper.chapter3
    fun getLevel2SiteName() = analyticHelper.level2SiteName

    /**
     * Forwards audio start and stop to the tracker; calls are expected in start-then-stop pairs
     * around playback.
     */
    fun startTTSBackgroundTracking(){
        sphAnalyticTracker.startAudioPlayback()
    }

    fun stopTTSBackgroundTracking(){
        sphAnalyticTracker.stopAudioPlayback()
    }
}

/*
 * Builds and sends Firebase screen-view and click events for subscription screens, using builders
 * from AnalyticHelper and the send methods of AnalyticManager. Two mutable fields, the entry point
 * and the content category, are written by sendSubscribeClickEvent or the setters. sendScreenView
 * and sendSubscribeNowClickEvent then read them, so those events reflect whichever subscribe click
 * or setter ran last. Values the helper holds blank are replaced with "Home".
 */
package sg.com.selsadex.appbt.inapppurchase

import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager

class InAppPurchaseAnalyticsManager(
    firebaseAnalytics: FirebaseAnalytics,
    private val analyticHelper: AnalyticHelper
) : AnalyticManager(firebaseAnalytics) {

    /**
     * Starts at DEFAULT and is read only through contentType.
     */
    private var subscribeFrom = FROM.DEFAULT
    private var contentCategory = ContentCategory.DEFAULT
    private val defaultSiteName = "Home"
    /**
     * Recomputed on each read: ARTICLE only for ARTICLE_DETAIL, LISTING for every other value
     * including DEFAULT.
     */
    val contentType: ContentType
        get() = when (subscribeFrom) {
            FROM.ARTICLE_DETAIL -> ContentType.ARTICLE
            else -> ContentType.LISTING
        }

    /**
     * Ignores the stored state; content type, category and label are fixed.
     */
    fun sendManageSubscriptionClickEvent() {
        sendClickEvents(analyticHelper.createClickData()
            .setContentType(ContentType.LISTING)
            .setContentCategory(ContentCategory.FREE)
            .setClickCategory(ClickCategory.MANAGE_SUBSCRIPTION)
            .setClickAction(ClickAction.CLICK)
            .setClickLabel(ScreenName.SETTINGS.value))
    }

    fun sendScreenView() {
        val analyticBuilder = analyticHelper.createAnalyticData()
            .setPageName("Skyscraper")
            .setContentType(contentType)
            .setContentCategory(contentCategory)
        // Only a blank level-2 name is overridden; for example, an empty string becomes "Home".
        if (analyticHelper.level2SiteName.isBlank()) {
            analyticBuilder.setLevel2SiteName(defaultSiteName)
        }
        val screenName = analyticHelper.screenName
        // A screen name of "Sports" gives "Sports::Skyscraper", and a blank one gives
        // "Home::Skyscraper".
        analyticBuilder.setScreenName(
            if (screenName.isBlank()) {
                "$defaultSiteName::Skyscraper"
            } else {
                "$screenName::Skyscraper"
            }
        )
        sendScreenView(analyticBuilder)
    }

    fun sendSubscribeClickEvent(subscribeFrom: FROM, contentCategory: ContentCategory) {
        // Stored first so that contentType below, and later screen views, use this entry point and
        // category.
        setSubscribeFrom(subscribeFrom)
        setContentCategory(contentCategory)
        val analyticBuilder = analyticHelper.createClickData()
            .setContentType(contentType)
            .setContentCategory(contentCategory)
            .setClickCategory(ClickCategory.SUBSCRIBE_NOW)
            .setClickAction(ClickAction.CLICK)
            .setClickLabel(analyticHelper.screenName)
        if (analyticHelper.level2SiteName.isBlank()) {
            analyticBuilder.setLevel2SiteName(defaultSiteName)
        }
        // A blank screen name replaces both the screen name and the click label set above with
        // "Home".
        if (analyticHelper.screenName.isBlank()) {
            analyticBuilder.setScreenName(defaultSiteName)
            analyticBuilder.setClickLabel(defaultSiteName)
        }
        if (analyticHelper.pageName.isBlank()) {
            analyticBuilder.setPageName(defaultSiteName)
        }
        sendClickEvents(analyticBuilder)
    }

    fun sendSubscribeNowClickEvent() {
        val analyticBuilder = analyticHelper.createClickData()
            .setPageName("Skyscraper")
            .setContentType(contentType)
            .setContentCategory(contentCategory)
            .setClickCategory(ClickCategory.SUBSCRIBE_NOW)
            .setClickAction(ClickAction.CLICK)
            .setClickLabel("${analyticHelper.screenName}::skyscrapper")
        // Same fallbacks as the subscribe click, but the label keeps the "::skyscrapper" suffix,
        // for example "Home::skyscrapper".
        if (analyticHelper.level2SiteName.isBlank()) {
            analyticBuilder.setLevel2SiteName(defaultSiteName)
        }
        if (analyticHelper.screenName.isBlank()) {
            analyticBuilder.setScreenName(defaultSiteName)
            analyticBuilder.setClickLabel("${defaultSiteName}::skyscrapper")
        }
        sendClickEvents(analyticBuilder)
    }

    fun setContentCategory(category: ContentCategory) {
        contentCategory = category
    }

    fun setSubscribeFrom(subscribeFrom: FROM) {
        this.subscribeFrom = subscribeFrom
    }
}

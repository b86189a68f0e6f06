/*
 * Sends analytics events to Firebase Analytics and forwards screen views to the injected
 * GfkSiteTracker and Lotame as well. Every send path ends in firebaseAnalytics.logEvent, with an
 * AnalyticType string as the event name and a bundle from AnalyticBuilder.build() or
 * FirebaseAnalyticData as the parameters. The nested enums hold the fixed strings that callers put
 * into the builder: screen names, parameter keys, content types, click categories and actions,
 * sources and labels. The class is abstract and a KoinComponent, so a subclass supplies the
 * FirebaseAnalytics instance and Koin supplies the two trackers.
 */
package sg.com.selsadex.appbt.domains

import com.google.firebase.analytics.FirebaseAnalytics
import com.selsadex.analytic.FirebaseAnalyticData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.LocaleManager
import sg.com.selsadex.appbt.utils.Lotame

abstract class AnalyticManager constructor(private val firebaseAnalytics: FirebaseAnalytics) : KoinComponent {
    /**
     * Koin resolves this only on the first .value access, which comes with the first
     * sendScreenView call, so a missing Koin definition fails there rather than at construction.
     */
    private val gfkSiteTrackerLazy: Lazy<GfkSiteTracker> = inject()

    private val lotameLazy: Lazy<Lotame> = inject()

    /**
     * Blanks the screen name on the caller's builder before logging, so the caller's builder stays
     * changed if it is reused later.
     */
    fun sendClickEvents(builder: AnalyticBuilder) {
        builder.setScreenName("")

        send(
            AnalyticType.CLICK_EVENT,
            builder
        )
    }

    fun sendScreenView(builder: AnalyticBuilder) {
        send(
            AnalyticType.SCREEN_VIEW,
            builder
        )

        // These calls run after the Firebase log, so the trackers are reached only if logEvent
        // returns normally, and builder.build() runs a second time for Lotame instead of reusing
        // the bundle given to Firebase.
        gfkSiteTrackerLazy.value.sendTracker()
        lotameLazy.value.sendLotameTracker(builder.build())
    }

    /**
     * The other builder-based senders all go through here, and the parameters are whatever build()
     * returns at the moment of the call.
     */
    fun send(type: AnalyticType, data: AnalyticBuilder) {
        firebaseAnalytics.logEvent(
            type.value,
            data.build()
        )
    }

    /**
     * Logs under the same clickEvent name as sendClickEvents but takes its parameters straight
     * from FirebaseAnalyticData, with no AnalyticBuilder and no blanking of the screen name.
     */
    fun sendBiometricEvents(data: FirebaseAnalyticData) {
        firebaseAnalytics.logEvent(
            AnalyticType.CLICK_EVENT.value,
            data.getFirebaseAnalyticData()
        )
    }

    /**
     * Only logs to Firebase, and unlike sendScreenView it never reaches GfkSiteTracker or Lotame.
     */
    fun startHomeViewInAppMessaging(builder: AnalyticBuilder) {
        send(
            AnalyticType.START_HOME_VIEW_IN_APP_MESSAGING,
            builder
        )
    }

    /**
     * HOME, MEDIA and MY_PLAYLIST take their text from string resources through LocaleManager, and
     * enum constants are built once when the class is first initialized, so these three keep the
     * strings of the locale in effect at that moment for the rest of the process.
     */
    enum class ScreenName(val value: String) {
        HOME(LocaleManager.getString(R.string.screen_name_home)),
        LATEST("Latest"),
        MENU("Sections"),
        SECTIONS_LISTING("Sections Listing"),
        BOOKMARK("Bookmarks"),
        NEWS_OPINION("News & Opinion"),
        EPAPER("ST_ePaper"),
        SETTINGS("Settings"),
        INTERNAL_SEARCH("Internal Search"),
        PDF_SEACH("PDF Search"),
        PUSH_NOTIFICATION("Push Notification"),
        COVER("EPaper"),
        CONTENT_RECOMMENDATION("Content Recommendation"),
        FAQ("FAQ & Help"),
        DEEPLINK("Deeplink"),
        EDIT_NOTIFICATION("Edit_Notification"),
        DOWNLOADED_ISSUES("Downloaded_Issues"),
        PRIVACY_POLICY("Privacy Policy"),
        TERM_AND_CONDITIONS("Terms & Conditions"),
        LOGIN("Login"),
        ONBOARDING("Onboarding"),
        MEDIA(LocaleManager.getString(R.string.screen_name_multimedia)),
        MY_PLAYLIST(LocaleManager.getString(R.string.screen_name_my_playlists)),
        NEWS("News"),
        FULL_SCREEN_PLAYER("FullScreen Player");
   }

    /**
     * The value becomes the Firebase event name, and SEARCH_EVENT, PUSH_EVENT and
     * START_IN_APP_MESSAGING have no dedicated method here, so callers log them through send.
     */
    enum class AnalyticType(val value: String) {
        DEFAULT(""),
        SCREEN_VIEW("screenView"),
        CLICK_EVENT("clickEvent"),
        SEARCH_EVENT("internalSearchEvent"),
        PUSH_EVENT("campaign_details"),
        START_IN_APP_MESSAGING("startInAppMessaging"),
        START_HOME_VIEW_IN_APP_MESSAGING("startHomeViewInAppMessaging")
    }

    /**
     * CONTENT_CAT and PER_CONTENT_CATEGORY share the string contentcat, so both name the same
     * parameter.
     */
    enum class AnalyticKey(val value: String) {
        LEVEL2SITENAME("level2SiteName"),
        CHAPTER_1("chapter1"),
        CHAPTER_2("chapter2"),
        CHAPTER_3("chapter3"),

        // Content fields
        SCREEN_NAME("screenName"),
        PAGE_NAME("pageName"),
        CONTENT_TYPE("contentType"),
        CONTENT_CATEGORY("contentCategory"),
        URL("url"),

        // Article > additional content fields
        ARTICLE_AUTHOR_NAME("articleAuthorName"),
        ARTICLE_ID("articleId"),
        DEVICE_ID("deviceId"),

        // User fields
        LOTAME_ID("lotameId"),
        VISITOR_ID("visitorId"),
        AO_VISITOR_ID("aoVisitorId"),
        LINKED_USER_ID("linkedVisitorId"),
        VISITOR_CATEGORY("visitorCategory"),

        // Click event
        CLICK_LABEL("clickLabel"),
        CLICK_CATEGORY("clickCategory"),
        CLICK_ACTION("clickAction"),

        PUBLICATION_DATE("publicationDate"),
        SERVICE_FLAG("svc"),
        INTERNAL_SEARCH_KEYWORD("internalSearchKeyword"),
        HAS_SEARCH_RESULT("hasSearchResults"),
        SOURCE("source"),
        MEDIUM("medium"),
        CAMPAIGN("campaign"),
        TERM("term"),
        CONTENT("content"),
        PAGINATION("pagination"),
        FROM("from"),
        PER_KEYWORDS("keywords"),
        CONTENT_CAT("contentcat"),
        TITLE("title"),
        PER_ARTICLE_ID("articleid"),
        PER_CONTENT_TYPE("contenttype"),
        PER_CONTENT_CATEGORY("contentcat"),
        PER_VISITOR_CATEGORY("visitorcat"),
        PER_GS_KEYWORDS("gsKeywords"),
        ISP_INFO("isp_info"),
        GEO_INFO("geo_info"),
        IP_ADDRESS("ip_address"),
        SUID("suid"),
        KEYWORD("keyword"),
        GS_KEYWORD("gsKeyword"),
        LANGUAGE("language");
    }

    enum class ContentType(val value: String) {
        DEFAULT(""),
        ARTICLE("article"),
        PDF("pdf"),
        LISTING("listing"),
        PODCAST("podcast"),
        VIDEOS("video")
    }

    enum class ContentCategory(val value: String) {
        DEFAULT(""),
        FREE("free"),
        PREMIUM("premium")
    }

    enum class ClickCategory(val value: String) {
        DEFAULT(""),
        THUMBNAIL_NAVITGATION("thumbnail navigation"),
        SHARE_ARTICLE("sharearticle"),
        SHARE_GRAPHIC("sharegraphic"),
        SHARE_ADS("sharead"),
        SHARE_PHOTO("sharephoto"),
        CALL_ARTICLE("callarticle"),
        EMAIL_ARTICLE("emailarticle"),
        WEBSITE_ARTICLE("websitearticle"),
        CALL_ADS("callad"),
        EMAIL_ADS("emailad"),
        WEBSITE_ADS("websitead"),
        BOOKMARK("bookmark"),
        CAROUSEL("carousel"),
        SPEECH("speech"),
        END_OF_HOME("end of home"),
        END_OF_ARTICLE("end of article"),
        TEXTSIZE("textsize"),
        LOGIN("login"),
        SIGNUP("signup"),
        CHINESE_CONVERSION("chinese conversion"),
        FORGOT_PASSWORD("forgot password"),
        PUSH_NOTIFICATION("Push Notification"),
        SUBSCRIBE_NOW("subscribe now"),
        TOOLBAR_SUBSCRIBE_NOW("top toolbar subscribe now"),
        MANAGE_SUBSCRIPTION("manage subscription"),
        HALAL_FOOD_MAP("Halal Food Map"),
        VIDEOS("videos"),
        PODCAST("Podcasts"),
        TRANSLATION("translation"),
        TRANSLATION_TOOL_ONBOARDING("translation tool onboarding"),
        TRANSLATION_TOOL_OB_ONE("translation tool onboarding tutorial one"),
        TRANSLATION_TOOL_OB_TWO("translation tool onboarding tutorial two"),
        TRANSLATION_TOOL("translation tool"),
        ZB_CLUB_GIFT_ICON("zb club gift icon"),
        ZB_CLUB_BAR("zb club bar")
    }

    /**
     * Values are case-sensitive, so ENABLE and ENABLE_LOWER_CASE, like the two DISABLE entries,
     * are reported as separate actions.
     */
    enum class ClickAction(val value: String) {
        DEFAULT(""),
        CLICK("click"),
        SHARE("share"),
        CALL("call"),
        EMAIL("email"),
        WEBSITE("website"),
        ADD("add"),
        REMOVE("remove"),
        SWIPE("swipe"),
        VISIBLE("visible"),
        ENABLE("Enable"),
        DISABLE("Disable"),
        PLAY("play"),
        PAUSE("pause"),
        DOWNLOAD("download"),
        CANCEL("cancel"),
        ENABLE_LOWER_CASE("enable"),
        DISABLE_LOWER_CASE("disable")
    }

    enum class FROM(val value: String) {
        DEFAULT(""),
        PUSH_NOTIFICATION("push notification"),
        CONTENT_RECOMMENDATION("recommendation"),
        LISTING("listing"),
        URL("url"),
        SWIPE("swipe"),
        WIDGET("widget"),
        ON_BOARDING("onboarding"),
        HOME("home"),
        ARTICLE_DETAIL("article detail"),
        EPAPER("epaper"),
        MENU_CTA("menu cta"),
        SETTING("setting"),
        LOGIN("login"),
        PODCAST("podcast"),
        VIDEOS("videos")
    }

    enum class ClickLabel(val value: String) {
        DEFAULT(""),
        SUCCESS("Success")
    }
}

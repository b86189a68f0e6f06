/*
 * Holds the payload keys that several services read in one enum, each constant carrying the exact
 * string used as a key in payload maps. Code reads the key through value, never through the
 * constant's name.
 */
package sg.com.selsadex.platform.android.panoptes.core.payload

/**
 * Payload keys shared by the services; the names are the keys the apps send.
 */
enum class InternalPayloadKey(val value: String) {
    ArticleAuthorName("articleAuthorName"),
    AudioId("audioId"),
    Chapter1("chapter1"),
    ClickAction("clickAction"),
    ClickCategory("clickCategory"),
    ClickLabel("clickLabel"),
    ContentCategory("contentCategory"),
    ContentType("contentType"),
    EmbeddedArticleTargetUrl("embeddedArticleTargetUrl"),
    EmbeddedArticleUrlLabel("embeddedArticleUrlLabel"),
    IsVirtualPageView("isVirtualPageView"),
    Level2SiteName("level2SiteName"),
    LinkedVisitorId("linkedVisitorId"),
    LotameId("lotameId"),
    PageName("pageName"),
    Pagination("pagination"),
    PseudoUserId("pseudoUserId"),
    /**
     * Screen name and search term each have two keys: a camelCase one suffixed GA3 and a
     * snake_case one suffixed GA4.
     */
    ScreenNameGA3("screenName"),
    ScreenNameGA4("screen_name"),
    ScrollDepthPercentage("scrollDepthPercentage"),
    SearchTermGA3("searchTerm"),
    SearchTermGA4("search_term"),
    ServiceFlag("svc"),
    Suid("suid"),
    TransactionType("transactionType"),
    Url("url"),
    VideoId("videoId"),
    VisitorCategory("visitorCategory"),
    VisitorId("visitorId"),
}

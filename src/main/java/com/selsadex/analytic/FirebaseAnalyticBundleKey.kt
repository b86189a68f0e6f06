/*
 * Maps each analytics parameter to the string key its value is put under in the event bundle; code
 * reads the key through KEY. The constants are in alphabetical order by name. Several keys differ
 * from their constant names, so search by the KEY string when matching a bundle.
 */
package com.selsadex.analytic

/**
 * Bundle keys of the analytics event parameters (the same names the app's own analytics use).
 */
enum class FirebaseAnalyticBundleKey(val KEY: String) {
    ARTICLE_ID("articleId"),
    /**
     * The key is "articleAuthorName", not "author".
     */
    AUTHOR("articleAuthorName"),
    BIOTYPE("bioType"),
    CHAPTER_1("chapter1"),
    CHAPTER_2("chapter2"),
    CHAPTER_3("chapter3"),
    CLICK_ACTION("clickAction"),
    CLICK_CATEGORY("clickCategory"),
    CLICK_LABEL("clickLabel"),
    CONTENT_CATEGORY("contentCategory"),
    CONTENT_TYPE("contentType"),
    DEVICE_ID("deviceId"),
    FROM("from"),
    HAS_SEARCH_RESULTS("hasSearchResults"),
    INTERNAL_SEARCH_KEYWORD("internalSearchKeyword"),
    LEVEL2SITENAME("level2SiteName"),
    /**
     * The key sent is "linkedVisitorId".
     */
    LINKED_USER_ID("linkedVisitorId"),
    LOTAME_ID("lotameId"),
    MYSPH_HASH("mysphHash"),
    PAGENAME("pageName"),
    PAGINATION("pagination"),
    PRODUCT_FAMILY("productFamily"),
    PRODUCT_FAMILY_ACCT_PACKAGE("productFamilyAcctPackage"),
    PRODUCT_FAMILY_PROMOTION("productFamilyPromotion"),
    PRODUCT_FAMILY_STTDTE("productFamilySttdte"),
    PRODUCT_FAMILY_USER_TYPE("productFamilyUserType"),
    PUBLICATION_DATE("publicationDate"),
    RESPONSE_STATUS("responseStatus"),
    RUN_DATE("runDate"),
    SCREEN_NAME("screenName"),
    /**
     * A short key: "svc".
     */
    SERVICE_FLAG("svc"),
    SUID("suid"),
    URL("url"),
    VISITOR_CATEGORY("visitorCategory"),
    VISITOR_ID("visitorId")
}

package sg.com.selsadex.appbt.utils

/** Where a subscription link was opened from: its `utm_content` value. */
enum class UtmType(val value: String) {
    MENU("subscribebutton-menu"),
    PAYWALL("paywall"),
    EPAPER("epaper"),
    ONBOARD("onboarding"),
    MYSPH_LOGIN("mysph-login"),
    ZB_LOGIN("login"),
    FREE_ARTICLE_TOP("free-article-top"),
    FREE_SUBS("free-subs"),
    FREE_END_OF_ARTICLE("free-end-of-article"),
    PAY_END_OF_ARTICLE("pay-end-of-article")
}

package sg.com.selsadex.platform.android.epaper.events

/** The reader view an e-paper analytics event comes from. */
enum class ViewContext(val value: String) {
    PAGE_VIEW("page view"),
    ARTICLE_VIEW("article view"),
    ARTICLE_LIST_VIEW("article list view")
}

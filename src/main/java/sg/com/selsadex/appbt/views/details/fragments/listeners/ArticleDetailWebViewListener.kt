package sg.com.selsadex.appbt.views.details.fragments.listeners

/** Told whether the article's web view is being scrolled. */
interface ArticleDetailWebViewListener {
    fun onWebViewScroll(scrolling: Boolean)
}

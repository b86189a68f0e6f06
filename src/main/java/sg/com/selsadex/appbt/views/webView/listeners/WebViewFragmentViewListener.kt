package sg.com.selsadex.appbt.views.webView.listeners

/** The web view fragment's view-level actions: its back button (WebViewFragmentViewCallback). */
interface WebViewFragmentViewListener {
    fun backPressed()
}

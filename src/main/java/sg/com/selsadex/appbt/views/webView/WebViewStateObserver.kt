package sg.com.selsadex.appbt.views.webView

/**
 * Told by the web view clients of each page state change.
 */
interface WebViewStateObserver {
    fun onStateChange(state: WebViewState)
}

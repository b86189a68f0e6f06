package sg.com.selsadex.appbt.views.webView

/**
 * The page state of a web view: loading, loaded, or failed (shown as the error message).
 */
sealed class WebViewState {
    class Prepare : WebViewState()
    class Loading : WebViewState()
    class Loaded : WebViewState()
    class Error : WebViewState()
}

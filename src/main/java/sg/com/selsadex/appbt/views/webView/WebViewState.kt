package sg.com.selsadex.appbt.views.webView

/**
 * The page state of a web view: loading, loaded, or failed (shown as the error message).
 */
sealed class WebViewState {
    class Prepare(val url: String?, val remoteConfigValue: String?) : WebViewState()
    class Loading : WebViewState()
    class Loaded : WebViewState()
    class Error : WebViewState()
}

package sg.com.selsadex.appbt.views.webView

/**
 * Loading states of a web view; Prepare carries the url (or the remote-config item naming it) to load.
 */
sealed class WebViewState {
    class Prepare(val url: String? = null, val remoteConfigValue: String? = null) : WebViewState()
    class Loading : WebViewState()
    class Loaded : WebViewState()
    class Error : WebViewState()
}

interface WebViewStateObserver {
    fun onStateChange(state: WebViewState)
}

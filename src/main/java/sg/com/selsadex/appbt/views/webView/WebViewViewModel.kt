package sg.com.selsadex.appbt.views.webView

import androidx.lifecycle.ViewModel

/**
 * The web view screen's analytics: the page's analytic name is sent as its screen view.
 */
class WebViewViewModel(private val analyticManager: WebViewAnalyticManager) : ViewModel() {
    fun sendAnalytic(analyticInfo: String) {
        analyticManager.sendScreenView(analyticInfo)
    }
}

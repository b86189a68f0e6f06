package sg.com.selsadex.webviewads

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Asks the page for the ad container positions once it has finished loading.
 * */
open class WebJavascriptAdsClient : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        view?.evaluateJavascript("javascript:getPositions();", null)
    }
}

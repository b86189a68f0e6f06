/*
 * Turns the page-load callbacks of an embedded card WebView into Loading, Loaded and Error states
 * for the given observer. A load start resets the errorReceived flag and reports Loading.
 * Main-frame network or HTTP errors set the flag and report Error at once. When the page finishes,
 * the observer gets Error if the flag is set or the URL fails the web-URL pattern, and Loaded
 * otherwise. Every link navigation is passed to Utils.launchWebView rather than loaded in this
 * view.
 */
package sg.com.selsadex.appbt.views.feed

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.util.PatternsCompat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.WebViewUtil
import sg.com.selsadex.appbt.views.webView.WebViewState
import sg.com.selsadex.appbt.views.webView.WebViewStateObserver
import sg.com.selsadex.loginmodule.LoginManager

class WebViewCardWebViewClient(private val stateObserver: WebViewStateObserver) : WebViewClient(),
    KoinComponent {

    private val webViewUtil: WebViewUtil by inject()
    private val loginManager: LoginManager by inject()
    /**
     * Set only by the two error callbacks and cleared at each page start, so it holds for exactly
     * one load.
     */
    var errorReceived = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // For example, an HTTP 404 on the main document sets the flag, so this reports Error even
        // though the page finished; a URL the pattern rejects also gives Error.
        if (errorReceived or !PatternsCompat.WEB_URL.matcher(url).matches()) {
            stateObserver.onStateChange(WebViewState.Error())
        } else {
            stateObserver.onStateChange(WebViewState.Loaded())
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Clearing the flag here keeps an error from an earlier load from marking this new load as
        // failed.
        errorReceived = false
        stateObserver.onStateChange(WebViewState.Loading())
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {

        // Only main-frame failures count; a broken image or script request is ignored so the card
        // is not shown as failed.
        if (request != null && request.isForMainFrame) {
            super.onReceivedError(view, request, error)
            errorReceived = true
            stateObserver.onStateChange(WebViewState.Error())
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        if (request != null && request.isForMainFrame) {
            super.onReceivedHttpError(view, request, errorResponse)
            errorReceived = true
            stateObserver.onStateChange(WebViewState.Error())
        }
    }

    /**
     * Always returns true, so the WebView drops its own navigation; when view or request is null
     * nothing is launched either.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        view?.let {
            request?.let {
                Utils.launchWebView(
                    view.context,
                    loginManager,
                    request.url.toString(),
                    webViewUtil,
                    ""
                )
            }
        }
        return true
    }
}

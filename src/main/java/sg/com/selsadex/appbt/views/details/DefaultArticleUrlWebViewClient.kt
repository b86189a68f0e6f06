/*
 * Tracks an article page loading in a WebView and reports Loading, Loaded or Error to the given
 * observer, while link taps go to DeepLinkUtils. onPageStarted reports Loading, and main-frame
 * failures set isError and report Error. onPageFinished then picks Error or Loaded from that flag
 * and the URL's shape, so the flag links callbacks of one load.
 */
package sg.com.selsadex.appbt.views.details

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.util.PatternsCompat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.utils.DeepLinkUtils
import sg.com.selsadex.appbt.views.webView.WebViewState
import sg.com.selsadex.appbt.views.webView.WebViewStateObserver

open class DefaultArticleUrlWebViewClient(
    private val rootView: WebViewStateObserver
) : WebViewClient(), KoinComponent {
    private val deepLinkUtils: DeepLinkUtils by inject()
    /**
     * Set only by main-frame failures here; onPageFinished reads it so that a failed load still
     * ends as Error rather than Loaded.
     */
    var isError: Boolean = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The URL is always matched, even when an error was already recorded
        if (isError or !PatternsCompat.WEB_URL.matcher(url).matches()) {
            rootView.onStateChange(WebViewState.Error())
        } else {
            rootView.onStateChange(WebViewState.Loaded())
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        rootView.onStateChange(WebViewState.Loading())
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Failed subresources such as images or scripts are ignored, so they cannot mark the whole
        // article as failed.
        if (request?.isForMainFrame == true) {
            super.onReceivedError(view, request, error)
            isError = true
            rootView.onStateChange(WebViewState.Error())
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        // Same main-frame filter, applied to HTTP error status responses.
        if (request?.isForMainFrame == true) {
            super.onReceivedHttpError(view, request, errorResponse)
            isError = true
            rootView.onStateChange(WebViewState.Error())
        }
    }

    /**
     * Request-based overload for API 24 and later; both overloads pass the same source tag.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        deepLinkUtils.shouldOverrideUrlLoading(view, request, AnalyticManager.FROM.CONTENT_RECOMMENDATION.value)

    /**
     * String-URL overload for older platforms; a true result stops the WebView from loading the
     * URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        deepLinkUtils.shouldOverrideUrlLoading(view, url, AnalyticManager.FROM.CONTENT_RECOMMENDATION.value)
}

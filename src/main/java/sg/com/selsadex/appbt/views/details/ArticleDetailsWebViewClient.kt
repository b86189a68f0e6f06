/*
 * Turns WebView page lifecycle callbacks into WebViewState updates for the observer: Loading when
 * a page starts, then Loaded or Error when it finishes, depending on whether the finished URL
 * matches the web URL pattern. All link navigation is delegated to DeepLinkUtils and tagged with
 * the content recommendation source.
 */
package sg.com.selsadex.appbt.views.details

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.util.PatternsCompat
import kotlin.Lazy
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.utils.DeepLinkUtils
import sg.com.selsadex.appbt.views.webView.WebViewState
import sg.com.selsadex.appbt.views.webView.WebViewStateObserver

/**
 * Reports page load state to the observer and routes link clicks through [DeepLinkUtils].
 */
class ArticleDetailsWebViewClient(
    baseUrl: String,
    private val rootView: WebViewStateObserver,
) : WebViewClient(), KoinComponent {

    /**
     * Koin injection is lazy, so DeepLinkUtils is resolved only on the first link navigation.
     */
    private val deepLinkUtils: Lazy<DeepLinkUtils> = inject()

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // matches() requires the whole URL to fit the web URL pattern, not just contain one;
        // anything else is reported as an error state.
        if (!PatternsCompat.WEB_URL.matcher(url).matches()) {
            rootView.onStateChange(WebViewState.Error())
        } else {
            rootView.onStateChange(WebViewState.Loaded())
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        rootView.onStateChange(WebViewState.Loading())
    }

    /**
     * Newer request-based callback; its return value comes from DeepLinkUtils, and true stops the
     * WebView loading the link itself.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) =
        deepLinkUtils.value.shouldOverrideUrlLoading(view, request,
            AnalyticManager.FROM.CONTENT_RECOMMENDATION.value)

    /**
     * Older String-based callback with the same routing and source tag, used where the
     * request-based variant is not called.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?) =
        deepLinkUtils.value.shouldOverrideUrlLoading(view, url,
            AnalyticManager.FROM.CONTENT_RECOMMENDATION.value)
}

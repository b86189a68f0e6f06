/*
 * Extends the ads JavaScript bridge with two calls that page scripts can make: opening a tapped
 * image in the gallery and routing a link through deep-link handling. Both act on the hosting
 * activity, using the launcher and link helpers that Koin injects.
 */
package sg.com.selsadex.appbt.views.details

import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.model.ArticleImage
import sg.com.selsadex.appbt.utils.DeepLinkUtils
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.webviewads.AdsJavascriptInterface
import sg.com.selsadex.webviewads.NativeAdsCallback

class ExtendedJavascriptInterface(
    private val activity: FragmentActivity,
    adsOverlayLayout: LinearLayout,
    webView: WebView,
    nativeAdsCallback: NativeAdsCallback,
    private val articleUrl: String = ""
) : AdsJavascriptInterface(
    activity,
    adsOverlayLayout,
    webView,
    nativeAdsCallback
), KoinComponent {
    private val activityLauncher: ActivityLauncher by inject()
    private val deepLinkUtils: DeepLinkUtils by inject()

    @JavascriptInterface
    fun launchImageGallery(imageUrl: String) {
        // Wraps the single URL in a one-item list, so the gallery shows only this image, tagged
        // with the article URL.
        activityLauncher.launchImageGallery(
            activity,
            listOf(ArticleImage(url = imageUrl)),
            articleUrl
        )
    }

    @JavascriptInterface
    fun launchUrl(url: String) {
        // Like every JavascriptInterface method, this runs on the WebView's JavaScript thread, not
        // the main thread.
        deepLinkUtils.launchDeepLink(activity, url)
    }
}

/*
 * Routes a URL to the first matching handler in a fixed, ordered list of deep-link types.
 * launchDeepLink first stores the article for analytics, then tries each handler in order.
 * shouldOverrideUrlLoading classifies the URL by its first match, then launches it, loads it in
 * the web view, or picks between the two by whether the page has already rendered. Both paths read
 * the list through getDeepLinkTypes, so a subclass that overrides it changes routing for both.
 */
package sg.com.selsadex.appbt.utils

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.appbt.utils.deeplink.ArticleDetailInternalWebType
import sg.com.selsadex.appbt.utils.deeplink.DeepLinkType
import sg.com.selsadex.appbt.utils.deeplink.EmailClientOutsideRunningType
import sg.com.selsadex.appbt.utils.deeplink.ExternalWebType
import sg.com.selsadex.appbt.utils.deeplink.InsideRunningType
import sg.com.selsadex.appbt.utils.deeplink.InternalWebType
import sg.com.selsadex.appbt.utils.deeplink.LegalDeepLinkType
import sg.com.selsadex.appbt.utils.deeplink.OutsideRunningType
import sg.com.selsadex.appbt.utils.deeplink.PDFExtensionInsideRunningType
import sg.com.selsadex.appbt.utils.deeplink.SplashAdsType
import sg.com.selsadex.appbt.utils.deeplink.StocksRunningType
import sg.com.selsadex.appbt.utils.deeplink.StocksType
import sg.com.selsadex.appbt.utils.deeplink.WebViewExternalWebType
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.details.ArticleDetailsAnalyticManager

abstract class BaseDeepLinkUtils : KoinComponent, DeepLinkUtils {
    /**
     * The delegate is lazy, but deepLinkTypes reads it in its initializer. So Koin resolves
     * ActivityLauncher while the object is being built, and it must already be registered by then.
     */
    val activityLauncher by inject<ActivityLauncher>()
    private val articleDetailsAnalyticManager by inject<ArticleDetailsAnalyticManager>()
    /**
     * Written on every launchDeepLink call, including with null, and read by the
     * ArticleDetailInternalWebType callback. Only the bundle from the most recent call is
     * reported.
     */
    private var articleDetail: ArticleDetail? = null
    /**
     * Order matters: matching stops at the first type whose checkDeepLink accepts the URL, so a
     * URL accepted by several types goes to the earliest one. WebViewExternalWebType comes last.
     */
    private val deepLinkTypes: ArrayList<DeepLinkType> = arrayListOf(PDFExtensionInsideRunningType(activityLauncher), EmailClientOutsideRunningType(activityLauncher), StocksRunningType(activityLauncher),
        SplashAdsType(activityLauncher),
        LegalDeepLinkType(),
        ArticleDetailInternalWebType(activityLauncher){ from ->
            articleDetail?.let {
                articleDetailsAnalyticManager.sendScreenView(articleDetail = it, from = from)
            }
        },
        WebViewExternalWebType(activityLauncher))

    open fun getDeepLinkTypes():  ArrayList<DeepLinkType>{
        return deepLinkTypes
    }

    override fun launchDeepLink(context: Context, url: String, from: String, articleDetailBundle: ArticleDetail?): Boolean {
        articleDetail = articleDetailBundle
        getDeepLinkTypes().forEach { deepLinkType ->
            if (deepLinkType.checkDeepLink(url) && deepLinkType.launchDeepLink(context, url, from)) {
                return true
            }
        }

        return false
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?, from: String): Boolean {
        webView?.let { view ->
            when(url?.let { checkDeepLink(it) }) {
                is InsideRunningType,
                is OutsideRunningType,
                is StocksType,
                is LegalDeepLinkType -> launchDeepLink(view.context, url!!, from)
                is InternalWebType,
                is ExternalWebType -> if (view.contentHeight > 0) launchDeepLink(view.context, url!!, from) else view.loadUrl(url!!)
                else -> url?.let { view.loadUrl(it) }
            }
        }

        // Always true, so the WebView never navigates on its own; every branch above has already
        // done its own navigation.
        return true
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?, from: String): Boolean {
        // A null request gives a null url, so nothing is loaded or launched.
        return shouldOverrideUrlLoading(webView,request?.url?.toString(),from)
    }

    fun checkDeepLink(url: String): DeepLinkType? {
        getDeepLinkTypes().forEach {
            if (it.checkDeepLink(url)) {
                return it
            }
        }

        return null
    }
}

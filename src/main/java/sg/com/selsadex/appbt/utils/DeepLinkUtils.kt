package sg.com.selsadex.appbt.utils

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import sg.com.selsadex.appbt.model.ArticleDetail

/**
 * Opens a link with the app's own screens where one fits (article, PDF, mail, legal, web view),
 * and decides the links a web view follows itself.
 */
interface DeepLinkUtils {
    fun launchDeepLink(context: Context, url: String, from: String = "", articleDetailBundle: ArticleDetail? = null): Boolean
    fun shouldOverrideUrlLoading(webView: WebView?, url: String?, from: String): Boolean
    fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?, from: String): Boolean
}

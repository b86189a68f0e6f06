package sg.com.selsadex.appbt.views.webView

import androidx.fragment.app.Fragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.WebViewUtil
import sg.com.selsadex.appbt.model.Keyword
import sg.com.selsadex.appbt.views.category.CategoryActivity
import sg.com.selsadex.appbt.views.webView.usecase.NativeCallHandler
import sg.com.selsadex.loginmodule.LoginManager

/**
 * Carries out a web card's or web page's script calls for the fragment that shows it. Links open
 * through Utils.launchWebView and tag listings in CategoryActivity; the other calls do nothing.
 */
class WebViewCallback(private val fragment: Fragment) : NativeCallHandler, KoinComponent {

    private val loginManager: LoginManager by inject()
    private val webViewUtil: WebViewUtil by inject()

    override fun openWebLink(url: String) {
        fragment.context?.let { Utils.launchWebView(it, loginManager, url, webViewUtil, null) }
    }

    override fun openSettings() {}
    override fun openStickerView() {}
    override fun openPDFView() {}
    override fun openLoginView(isRegister: Boolean) {}
    override fun openArticleDetail(articleId: String) {}
    override fun openArticleListing(tagId: String, tagName: String) {
        fragment.context?.let { CategoryActivity.startActivity(it, Keyword(tagId.toLongOrNull() ?: 0, tagName)) }
    }
    override fun openSubscribePage() {}
}

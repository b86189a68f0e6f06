/*
 * Subscribe listener for the article web view: after the base handling, it opens the paywall
 * subscription URL in WebViewActivity, and opens nothing when the fragment has no context.
 */
package sg.com.selsadex.appbt.views.details.fragments.listeners

import androidx.fragment.app.Fragment
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.UtmType
import sg.com.selsadex.appbt.views.webView.WebViewActivity

class ArticleWebViewSubscribeEshopClickListener : BaseArticleWebViewSubscribeClickListener() {
    override fun onSubscribeClicked(fragment: Fragment) {
        super.onSubscribeClicked(fragment)
        fragment.context?.let {
            WebViewActivity.launch(
                it,
                Utils.subscriptionUrl(UtmType.PAYWALL)
            )
        }
    }
}

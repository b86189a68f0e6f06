package sg.com.selsadex.appbt.views.details.fragments.listeners

import android.view.View
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.UtmType
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragment
import sg.com.selsadex.appbt.views.webView.WebViewActivity

/**
 * Common listener for the subscribe button.
 *
 * Sends the subscribe click analytics when on an article and opens the eshop page.
 */
open class BaseDetailsSubscribeEshopClickListener(
    private val fragment: BaseFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Analytics are sent only from an article page, and always before the page opens.
        if (fragment is ArticleDetailsFragment) {
            (fragment).sendSubscribeClickAnalytics()
        }

        // With a null context (fragment detached), the click only records analytics.
        fragment.context?.let {
            WebViewActivity.launch(
                it,
                Utils.subscriptionUrl(UtmType.PAYWALL)
            )
        }
    }
}

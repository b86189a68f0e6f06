/*
 * Handles taps on a custom native ad call-to-action in article details. It sends subscribe-click
 * analytics only when the fragment is an ArticleDetailsFragment, then opens the in-app purchase
 * product list.
 */
package sg.com.selsadex.appbt.views.details.fragments.listeners

import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.utils.REQUEST_CODE_ARTICLE_DETAIL_SUBSCRIBE
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragment
import sg.com.selsadex.moduleads.interfaces.CTAAdsClickListener

class CTAArticleDetailClickListener(
    private val fragment: BaseFragment,
    private val activityLauncher: ActivityLauncher
) : CTAAdsClickListener {

    override fun onAdsClick(nativeCustomTemplateAd: NativeCustomTemplateAd, clickedItem: String) {
        /**
         * When user taps button, goes to native product page
         */

        if (fragment is ArticleDetailsFragment) {
            (fragment).sendSubscribeClickAnalytics()
        }

        // The launch is skipped when the fragment has no activity, for example when it is
        // detached. REQUEST_CODE_ARTICLE_DETAIL_SUBSCRIBE is passed along with the launch.
        fragment.activity?.let {
            activityLauncher.launchInAppPurchaseProductList(
                it, REQUEST_CODE_ARTICLE_DETAIL_SUBSCRIBE
            )
        }

    }
}

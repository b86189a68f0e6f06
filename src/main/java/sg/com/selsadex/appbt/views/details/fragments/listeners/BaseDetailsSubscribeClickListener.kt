package sg.com.selsadex.appbt.views.details.fragments.listeners

import android.view.View
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragment

/**
 * Common listener for the subscribe button.
 *
 * Sends the subscribe click analytics when on an article and opens the native product page.
 */
open class BaseDetailsSubscribeClickListener(
    private val fragment: BaseFragment,
    private val activityLauncher: ActivityLauncher
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Analytics are sent only from an article page, and before navigation.
        if (fragment is ArticleDetailsFragment) {
            (fragment).sendSubscribeClickAnalytics()
        }

        // With no activity (fragment detached), nothing is launched. The same 201 is passed by
        // CTAArticleDetailClickListener.
        fragment.activity?.let {
            activityLauncher.launchInAppPurchaseProductList(
                it,
                201
            )
        }
    }
}

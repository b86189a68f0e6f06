/*
 * Opens the stocks screen for links whose text contains sgx_stocks, but only when the context is
 * an ArticleDetailsActivity; any other context or link returns false and launches nothing.
 */
package sg.com.selsadex.appbt.utils.deeplink

import android.content.Context
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivity

class StocksRunningType(val activityLauncher: ActivityLauncher): StocksType {
    override fun launchDeepLink(context: Context, url: String, from: String): Boolean {
        if (checkDeepLink(url) && context is ArticleDetailsActivity) {
            activityLauncher.launchStocksActivity(context, url)
            return checkDeepLink(url)
        }
        return false
    }

    override fun checkDeepLink(url: String): Boolean {
        return url.contains("sgx_stocks")
    }
}

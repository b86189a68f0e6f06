/*
 * Decides whether an ad item fits the current device: it needs a non-empty unit id and a type that
 * matches the device's tablet resource flag.
 */
package sg.com.selsadex.webviewads.utils

import android.content.Context
import sg.com.selsadex.webviewads.R
import sg.com.selsadex.webviewads.model.ArticleDetailAdItem

object Utils {

    fun isValidAds(context: Context, adItem: ArticleDetailAdItem): Boolean {
        return if (adItem.adsUnitId.isNullOrEmpty()) false else {
            // For example, a tablet accepts only "ads-tablet".
            if (isTablet(context)) adItem.adsType == "ads-tablet" else adItem.adsType == "ads"
        }
    }

    fun isTablet(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.isTablet)
    }

}

/*
 * Deep-link handler that treats any URL containing ST_AR_WEB_VIEW_TYPE_URL_VALUE as an AR link and
 * opens the AR splash screen with the whole URL as its resource path.
 */
package sg.com.selsadex.appbt.utils

import android.content.Context
import sg.com.selsadex.appbt.utils.deeplink.InsideRunningType
import sg.com.selsadex.appbt.views.ar.IstanaArSplashActivity

class ArWebViewType: InsideRunningType {

    override fun checkDeepLink(url: String): Boolean {
        // Matches anywhere in the string, not only as a prefix.
        return url.contains(ST_AR_WEB_VIEW_TYPE_URL_VALUE)
    }

    override fun launchDeepLink(context: Context, url: String, from: String): Boolean {
        if (checkDeepLink(url)) {
            IstanaArSplashActivity.startActivity(context = context, resourcePath = url)
            return true
        }

        return false
    }
}

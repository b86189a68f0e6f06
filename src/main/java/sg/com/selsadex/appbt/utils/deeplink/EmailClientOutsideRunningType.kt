/*
 * Handles mailto links by opening an email intent addressed to the text after the scheme.
 * Addresses that fail Utils.isValidEmail are reported as unhandled.
 */
package sg.com.selsadex.appbt.utils.deeplink

import android.content.Context
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher

/**
 * This type help to check email client type and action
 */
class EmailClientOutsideRunningType(
    val activityLauncher: ActivityLauncher
) : OutsideRunningType {

    override fun checkDeepLink(url: String): Boolean {
        return url.startsWith("mailto:")
    }

    override fun launchDeepLink(context: Context, url: String, from: String): Boolean {
        if (checkDeepLink(url)) {
            val email = url.replace("mailto:", "")
            if (Utils.isValidEmail(email)) {
                activityLauncher.launchEmailIntent(context, email, "")
                return true
            }
        }
        return false
    }
}

/*
 * Sends URLs whose extension is "pdf" to the PDF viewer activity, and reports any other URL as
 * unhandled.
 */
package sg.com.selsadex.appbt.utils.deeplink

import android.content.Context
import sg.com.selsadex.appbt.utils.getExtension
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher

/**
 * This type help to check the pdf type
 */
class PDFExtensionInsideRunningType(
    val activityLauncher: ActivityLauncher
) : InsideRunningType {

    override fun checkDeepLink(url: String): Boolean {
        // The comparison is exact, so it matches only when getExtension returns the lowercase
        // string "pdf".
        return getExtension(url) == "pdf"
    }

    override fun launchDeepLink(context: Context, url: String, from: String): Boolean {
        if (checkDeepLink(url)) {
            activityLauncher.launchPDFUrlActivity(context, url)
            return true
        }
        return false
    }
}

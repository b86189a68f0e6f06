/*
 * Handles ad preview deep links, which carry the dfp_preview, test_adid and test_plid query
 * parameters, by storing those three values in the shared DeepLinkParam object. launchDeepLink
 * calls checkDeepLink first. A matching link with a real path also opens an article detail screen
 * in a new task. Any other link clears the stored values, so they last only until the next
 * non-preview link is handled.
 */
package sg.com.selsadex.appbt.utils.deeplink

import android.content.Context
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.util.Base64
import com.google.firebase.crashlytics.FirebaseCrashlytics
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo

class SplashAdsType(
    val activityLauncher: ActivityLauncher
): AdsType {
    override fun checkDeepLink(url: String): Boolean {
        val sanitizer = UrlQuerySanitizer(url)
        // The check is for presence only, so a parameter with an empty value still counts as a
        // match.
        return (sanitizer.hasParameter("dfp_preview")
                && sanitizer.hasParameter("test_adid")
                && sanitizer.hasParameter("test_plid"))
    }

    override fun launchDeepLink(context: Context, url: String, from: String): Boolean {
        try {
            if (checkDeepLink(url)) {
                val uri = Uri.parse(url)
                if (uri != null) {
                    DeepLinkParam.dfpPreview = uri.getQueryParameter("dfp_preview")
                    DeepLinkParam.testAdid = uri.getQueryParameter("test_adid")
                    DeepLinkParam.testPlid = uri.getQueryParameter("test_plid")
                    if (uri.path?.isNotBlank() == true && uri.path != "/") {
                        // The article id is the Base64 form of the url without its query parameters
                        val encodedId = Base64.encodeToString(Utils.getUrlWithoutParameters(url).toByteArray(), Base64.NO_WRAP)
                        activityLauncher.launchArticleDetailInNewTask(context, encodedId, listOf(ArticleInfo(encodedId, url)))
                    }
                }
                return true
            }
            else {
                // Not an ad preview link: clear any previously stored preview parameters
                DeepLinkParam.dfpPreview = null
                DeepLinkParam.testAdid = null
                DeepLinkParam.testPlid = null
            }
        } catch (e: Exception) {
            // Any exception from parsing or launching records the url as a Crashlytics custom key,
            // then falls through to return false.
            FirebaseCrashlytics.getInstance().setCustomKey("url_key", url)
        }

        return false
    }
}

/*
 * Opens any non-blank url in the app's web view through Utils.launchWebView, passing the
 * LoginManager and WebViewUtil that Koin injects. Blank or whitespace-only urls return false.
 */
package sg.com.selsadex.appbt.utils.deeplink

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.WebViewUtil
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.loginmodule.LoginManager

class WebViewExternalWebType(
    val activityLauncher: ActivityLauncher
): ExternalWebType, KoinComponent {
    /**
     * Koin resolves this lazily on first access, so the Koin graph must be started before the
     * first launch.
     */
    private val webViewUtil by inject<WebViewUtil>()
    private val loginManager by inject<LoginManager>()

    override fun checkDeepLink(url: String): Boolean {
        return url.isNotBlank()
    }

    override fun launchDeepLink(context: Context, url: String, from: String): Boolean {
        if (checkDeepLink(url)) {
            Utils.launchWebView(context, loginManager, url, webViewUtil, "")
            return true
        }
        return false
    }
}

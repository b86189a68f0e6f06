/*
 * Opens any URL containing "/legal/" in a custom tab through a lazily injected WebViewUtil.
 */
package sg.com.selsadex.appbt.utils.deeplink

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.utils.WebViewUtil

/**
 * Handle the legal check and launch the web view
 */
class LegalDeepLinkType : LegalType, KoinComponent {

    private val webViewUtil: WebViewUtil by inject()

    companion object {
        const val LEGAL_PATH = "/legal/"
    }

    override fun checkDeepLink(url: String): Boolean {
        // The match is a plain substring test, so "/legal/" anywhere in the URL counts, including
        // inside a query string.
        return url.contains(LEGAL_PATH)
    }

    override fun launchDeepLink(context: Context, url: String, from: String): Boolean {
        if (checkDeepLink(url)) {
            webViewUtil.launchCustomTab(context, url, false)
            return true
        }
        return false
    }
}

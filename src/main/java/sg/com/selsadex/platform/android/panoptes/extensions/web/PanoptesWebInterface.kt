package sg.com.selsadex.platform.android.panoptes.extensions.web

import android.webkit.JavascriptInterface

public class PanoptesWebInterface internal constructor(
    private val panoptesWebViewClient: PanoptesWebViewClient
) {

    /**
     * This method is called from the injected JavaScript.
     * It processes and tracks link clicks within an embedded article.
     *
     * @param url The URL that was clicked.
     * @param label The label or inner text of the clicked link.
     */
    @JavascriptInterface
    public fun handleLinkClick(url: String, label: String) {
        // Bridge methods are invoked by the WebView off the main thread.
        panoptesWebViewClient.handleLinkClick(url, label)
    }

    public companion object {
        /**
         * Must equal the global name the injected script calls, PanoptesBridge.handleLinkClick.
         */
        const val PANOPTES_BRIDGE = "PanoptesBridge"
    }
}

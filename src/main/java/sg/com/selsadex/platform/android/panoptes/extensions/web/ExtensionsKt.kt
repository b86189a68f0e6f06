/*
 * Prepares a WebView for tracking: it turns on JavaScript and DOM storage, exposes the link-click
 * bridge, gives the client its Panoptes and metadata, and then installs that client.
 */
@file:JvmName("ExtensionsKt")

package sg.com.selsadex.platform.android.panoptes.extensions.web

import android.webkit.WebView
import sg.com.selsadex.platform.android.panoptes.Panoptes

fun WebView.trackWithPanoptes(
    panoptesWebViewClient: PanoptesWebViewClient,
    panoptes: Panoptes,
    metadata: Map<String, Any> = mapOf()
) {
    this.settings.javaScriptEnabled = true // Enable JavaScript
    this.settings.domStorageEnabled = true // Enable DOM storage
    // The bridge is registered under the same name that the script injected in onPageFinished
    // calls, so link clicks reach the client.
    this.addJavascriptInterface(
        PanoptesWebInterface(panoptesWebViewClient),
        PanoptesWebInterface.PANOPTES_BRIDGE
    ) // Add JS interface
    panoptesWebViewClient.startTracking(panoptes = panoptes, metadata = metadata)
    this.webViewClient = panoptesWebViewClient
}

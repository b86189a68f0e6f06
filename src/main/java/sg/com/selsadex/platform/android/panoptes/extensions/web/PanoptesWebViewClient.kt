package sg.com.selsadex.platform.android.panoptes.extensions.web

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks
import java.util.Collections
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.core.PanoptesEvent
import sg.com.selsadex.platform.android.panoptes.core.payload.ClickAction
import sg.com.selsadex.platform.android.panoptes.core.payload.ClickCategory
import sg.com.selsadex.platform.android.panoptes.core.payload.InternalPayloadKey

/**
 * A custom implementation of [WebViewClient] used for tracking page views
 * and link clicks within web views using Panoptes.
 *
 * This class injects JavaScript to track link clicks and communicates with
 * Panoptes to send the events. It ensures that only new, non-repeated events
 * are tracked.
 *
 * @property panoptes The [Panoptes] instance used for event tracking.
 * @property metadata Additional metadata attached to tracking events.
 * @property clickedUrls A set that keeps track of clicked URLs to avoid
 *                       tracking duplicate clicks.
 *
 * @constructor Initializes the PanoptesWebViewClient.
 */
@Instrumented
public open class PanoptesWebViewClient : WebViewClient() {

    /**
     * Stays null until startTracking; every event and log is silently skipped while null.
     */
    private var panoptes: Panoptes? = null

    private var metadata: Map<String, Any> = mapOf()

    /**
     * A set of URLs that have already been clicked, used to prevent duplicate tracking.
     */
    private val clickedUrls: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * Called when a page has finished loading.
     *
     * This method also injects JavaScript to track link clicks within the web page.
     *
     * @param view The [WebView] that finished loading, or `null`.
     * @param url The URL of the page that was loaded, or `null`.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        // Reports the callback to the New Relic WebView instrumentation before any tracking work.
        WebViewInstrumentationCallbacks.onPageFinishedCalled(this, view, url)

        // Injects only when the view reports full progress; a page-finished call below 100 adds no
        // listener.
        if (view != null && view.progress >= PROGRESS_COMPLETE) {
            // The listener runs in the capture phase, so page handlers that stop propagation
            // cannot hide the click. It climbs to the nearest anchor, so clicks on nested elements
            // count. The label falls back to textContent when innerText is empty.
            val script =
                """
                (function() {                
                    document.addEventListener('click', function(event) {
                        let target = event.target;
                        while (target && target.tagName !== 'A') {
                            target = target.parentElement;
                        }
                        if (target) {                        
                            let href = target.href;
                            let label = target.innerText || target.textContent;                        
                            PanoptesBridge.handleLinkClick(href, label);
                        }
                    }, true);
                })();
            """.trimIndent()

            view.evaluateJavascript(script) {
                // The script's result is not inspected; only the injection is logged.
                logScriptInjected(this, it)

            }
        }
    }

    /**
     * Tracks an event for article embedded URL click.
     *
     * tracks an event for the [ArticleEmbeddedUrlClick] event type, along with metadata specific to the embedded URL,
     * such as the URL itself and an optional label (if provided). The method also ensures that default metadata
     * values for [ClickCategory] and [ClickAction] are included if not already present in the metadata.
     *
     * @param link The URL of the embedded article link that was clicked.
     * @param label An optional label associated with the embedded link.
     */
    private fun handleUrlLoading(link: String, label: String?) {
        // The four keys override same-named metadata entries. ClickCategory and ClickAction keep a
        // caller value, else default to Link and Click. A null label is sent as "".
        panoptes?.sendEvent(
            event = PanoptesEvent.ArticleEmbeddedUrlClick,
            payload = metadata.plus(
                mapOf(
                    Pair(InternalPayloadKey.EmbeddedArticleTargetUrl.value, link),
                    Pair(InternalPayloadKey.EmbeddedArticleUrlLabel.value, label ?: ""),
                    Pair(
                        InternalPayloadKey.ClickCategory.value,
                        metadata[InternalPayloadKey.ClickCategory.value] ?: ClickCategory.Link.value
                    ),
                    Pair(
                        InternalPayloadKey.ClickAction.value,
                        metadata[InternalPayloadKey.ClickAction.value] ?: ClickAction.Click.value
                    )
                )
            )
        )
    }

    /**
     * Checks if the given URL has already been clicked and removes it from the set.
     *
     * This method prevents tracking the same URL multiple times by checking if it exists
     * in the [clickedUrls] set. If found, it removes the URL and returns `true`, indicating
     * it was previously clicked.
     *
     * @param url The URL to check.
     * @return `true` if the URL has already been clicked and removed, `false` otherwise.
     */
    private fun wasUrlClicked(url: String): Boolean {
        // Check-and-remove consumes the entry left by handleLinkClick, so a bridge click and the
        // navigation it triggers produce one event, not two.
        return clickedUrls.remove(url)
    }

    /**
     * Handles link clicks from the injected JavaScript within a web page.
     *
     * This method is called when a user clicks a link inside the webview that has been injected
     * with the JavaScript handler from [onPageFinished].
     *
     * @param url The URL of the clicked link.
     * @param label The text or label of the clicked link.
     */
    internal fun handleLinkClick(url: String, label: String) {
        // A URL still pending in the set is ignored, so repeated clicks before navigating send one
        // event. If no navigation to it follows, it stays pending.
        if (clickedUrls.contains(url)) return
        panoptes?.logger?.withTag(TAG)?.debug("Tracking link click: $url with label: $label")
        // Added before sending so the following shouldOverrideUrlLoading sees it.
        clickedUrls.add(url)
        handleUrlLoading(url, label)
    }

    /**
     * Determines if a URL should be overridden before being loaded in the WebView.
     *
     * This method tracks the URL loading using Panoptes and avoids re-tracking
     * previously clicked links.
     *
     * @param view The [WebView] container.
     * @param req The [WebResourceRequest] providing details of the request.
     * @return `false`, allowing the WebView to handle the request.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, req: WebResourceRequest?): Boolean {
        // Redirects are skipped, and URLs already tracked by a bridge click are consumed. Any
        // other navigation is tracked without a label.
        req?.takeIf { !it.isRedirect }?.url?.toString()?.takeIf { !wasUrlClicked(it) }?.let { url ->
            panoptes?.logger?.withTag(TAG)?.debug("Tracking URL loading: $url")
            handleUrlLoading(url, null)
        }
        // Always false, so tracking never blocks the WebView's own loading.
        return false
    }

    /**
     * Starts tracking with Panoptes, setting the Panoptes instance and metadata.
     *
     * @param panoptes The [Panoptes] instance used for tracking.
     * @param metadata Additional metadata to attach to tracking events.
     */
    internal fun startTracking(panoptes: Panoptes, metadata: Map<String, Any> = emptyMap()) {
        // Calling again replaces the instance and metadata; clickedUrls is kept.
        this.panoptes = panoptes
        this.metadata = metadata
    }

    internal companion object {
        private const val TAG = "PanoptesWebViewClient"
        /**
         * WebView progress runs from 0 to 100.
         */
        private const val PROGRESS_COMPLETE = 100
        private fun logScriptInjected(client: PanoptesWebViewClient, it: String?) {
            client.panoptes?.logger?.withTag(TAG)
                ?.debug("Injected JavaScript for link clicks.")
        }
    }
}

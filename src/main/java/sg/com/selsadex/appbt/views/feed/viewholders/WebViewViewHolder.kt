/*
 * Shows a web card in the feed and keeps the web view's visibility in step with its load state.
 * The init block turns on JavaScript and DOM storage, adds a JavaScript bridge only when a
 * callback is given, and sets forced dark rendering to match the system night mode. A
 * WebViewCardWebViewClient created with this holder reports states back through onStateChange: an
 * error hides the web view and a finished load shows it again. bind makes the web view visible,
 * renders the card, and passes the card's category to the bridge.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.content.res.Configuration
import android.view.View
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebSettingsCompat.FORCE_DARK_OFF
import androidx.webkit.WebSettingsCompat.FORCE_DARK_ON
import androidx.webkit.WebViewFeature
import androidx.webkit.WebViewFeature.FORCE_DARK
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.WebViewCard
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.feed.WebViewCardWebViewClient
import sg.com.selsadex.appbt.views.webView.WebViewCallback
import sg.com.selsadex.appbt.views.webView.WebViewState
import sg.com.selsadex.appbt.views.webView.WebViewStateObserver
import sg.com.selsadex.appbt.views.webView.usecase.WebAppInterface

class WebViewViewHolder(
    private val webViewCard: WebViewCard,
    private val clickListener: OnFeedAdapterClickListener? = null,
    webViewCallback: WebViewCallback?,
) : BaseCardViewHolder(webViewCard), View.OnClickListener, WebViewStateObserver {

    /**
     * Assigned only inside the callback branch of init, so it stays uninitialized for holders
     * built without a callback.
     */
    private lateinit var webAppInterface: WebAppInterface

    init {
        webViewCard.setOnClickListener(this)
        webViewCard.webView.webViewClient = WebViewCardWebViewClient(this)
        webViewCard.webView.settings.javaScriptEnabled = true
        webViewCard.webView.settings.domStorageEnabled = true
        webViewCallback?.let {
            val appInterface = WebAppInterface(it)
            webAppInterface = appInterface
            // Page scripts reach the bridge through the global name Android.
            webViewCard.webView.addJavascriptInterface(
                appInterface, "Android"
            )
        }
        // Masking uiMode keeps only the night bits. Any value other than UI_MODE_NIGHT_YES,
        // including an undefined night state, falls to else and gives FORCE_DARK_OFF.
        val nightModeFlags: Int = webViewCard.webView.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        val forceDark = when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> FORCE_DARK_ON
            else -> FORCE_DARK_OFF
        }
        // setForceDark is called only when the installed WebView reports support for FORCE_DARK.
        if (WebViewFeature.isFeatureSupported(FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webViewCard.webView.settings, forceDark)
        }
    }

    override fun bind(data: CardData) {
        // A recycled holder may still be GONE from an earlier Error state, so bind shows the view
        // again before rendering.
        webViewCard.webView.visibility = View.VISIBLE
        webViewCard.render(data)
        // The JavaScript interface only exists when a callback was supplied
        if (data.category.isNotEmpty() && ::webAppInterface.isInitialized) {
            webAppInterface.category = data.category
        }
    }

    override fun onClick(v: View) {
        // layoutPosition is read when the click happens, so it reflects where the holder sits now.
        clickListener?.rootClicked(layoutPosition)
    }

    override fun onStateChange(state: WebViewState) {
        when (state) {
            is WebViewState.Error -> webViewCard.webView.visibility = View.GONE
            is WebViewState.Loaded -> webViewCard.webView.visibility = View.VISIBLE
            else -> Unit
        }
    }
}

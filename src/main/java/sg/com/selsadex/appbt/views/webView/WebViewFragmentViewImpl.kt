/*
 * Drives the views of a web page screen. inflate builds the layout and wires the back button, and
 * setup and clear attach and detach the owning fragment. onStateChange either configures and loads
 * the WebView or swaps between it and the error message. Every view method reaches its widgets
 * through inflatedView, so calls made before inflate or after dispose do nothing.
 */
package sg.com.selsadex.appbt.views.webView

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.google.android.material.appbar.AppBarLayout

import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.views.details.DefaultArticleUrlWebViewClient
import sg.com.selsadex.appbt.views.details.fragments.CustomChromeClient
import sg.com.selsadex.appbt.views.webView.listeners.WebViewFragmentViewCallback
import sg.com.selsadex.appbt.views.webView.listeners.WebViewFragmentViewListener
import sg.com.selsadex.appbt.views.webView.usecase.WebAppInterface

class WebViewFragmentViewImpl(
    private val remoteConfigProvider: RemoteConfigProvider
) : WebViewFragmentView {

    private var inflatedView: View? = null
    private var fragment: BaseFragment? = null
    /**
     * One click listener lives for the whole object, and the back button holds this same instance,
     * so a listener set before or after inflate still receives back presses.
     */
    private var callback = WebViewFragmentViewCallback()

    override fun setup(fragment: BaseFragment) {
        this.fragment = fragment
    }

    override fun setOnWebViewFragmentViewListener(listener: WebViewFragmentViewListener) {
        callback.setListener(listener)
    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflatedView = inflater.inflate(R.layout.fragment_web_view, container, false)
        inflatedView?.apply {
            findViewById<AppCompatImageButton>(R.id.btnBack).setOnClickListener(
                callback
            )
        }
        return inflatedView
    }

    override fun onStateChange(state: WebViewState) {
        when (state) {
            is WebViewState.Prepare -> {
                // url is a var because a null or empty value is replaced by the navigation item's
                // url below; for example, url "" with a null remoteConfigValue leaves url null, so
                // no client is chosen and nothing is loaded.
                var url = state.url
                val remoteConfigValue = state.remoteConfigValue
                inflatedView?.apply {
                    // Without an explicit url, fall back to the remote-config navigation item
                    if (url.isNullOrEmpty()) {
                        val host =
                            remoteConfigValue?.let { remoteConfigProvider.getNavigationItem(it) }
                        url = host?.url
                        host?.title?.let {
                            findViewById<GambitTextView>(R.id.title).text = it
                        }
                    }

                    val webview = findViewById<WebView>(R.id.webView).apply {
                        settings.javaScriptEnabled = true
                    }

                    webview.apply {
                        // A url containing "sgx_stocks" gets a plain WebViewClient, and any other
                        // url gets DefaultArticleUrlWebViewClient, which is handed this view
                        // object. A null url leaves the current client unchanged.
                        url?.let { url ->
                            webViewClient = if (url.contains("sgx_stocks")) {
                                WebViewClient()
                            } else {
                                DefaultArticleUrlWebViewClient(this@WebViewFragmentViewImpl)
                            }
                        }
                        // The chrome client and the JavaScript bridge named "Android" are added
                        // only while a fragment is attached through setup and not yet cleared.
                        fragment?.let {
                            webChromeClient = CustomChromeClient(rootView, it)
                            addJavascriptInterface(
                                WebAppInterface(
                                    WebViewCallback(it)
                                ), "Android"
                            )
                        }
                    }
                    // Loading comes after the clients and bridge are set, so the first page load
                    // already runs through them.
                    url?.let { url ->
                        webview.loadUrl(url)
                    }

                    // Only UI_MODE_NIGHT_YES in the masked night bits turns forced dark on.
                    // NIGHT_NO and UNDEFINED keep it off, and nothing is applied on WebView builds
                    // without FORCE_DARK.
                    val nightModeFlags =
                        this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    var mode = WebSettingsCompat.FORCE_DARK_OFF
                    if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                        mode = WebSettingsCompat.FORCE_DARK_ON
                    }
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                        WebSettingsCompat.setForceDark(findViewById<WebView>(R.id.webView).settings, mode)
                    }
                }
            }
            is WebViewState.Error -> {
                inflatedView?.apply {
                    // Error hides the WebView behind the error message, and every other state does
                    // the reverse.
                    findViewById<View>(R.id.errorMessage).visibility = View.VISIBLE
                    findViewById<WebView>(R.id.webView).visibility = View.GONE
                }
            }
            else -> {
                inflatedView?.apply {
                    findViewById<View>(R.id.errorMessage).visibility = View.GONE
                    findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun hideAppBar() {
        inflatedView?.apply {
            findViewById<AppBarLayout>(R.id.appBar).visibility = View.GONE
        }
    }

    override fun setTitle(title: String) {
        inflatedView?.apply {
            findViewById<GambitTextView>(R.id.title).text = title
        }
    }

    override fun setupStockName(name: String) {
        inflatedView?.apply {
            findViewById<AppCompatTextView>(R.id.tvStockName).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvStockName).text = name
        }
    }

    override fun showBackButton(showBackButton: Boolean) {
        inflatedView?.apply {
            val backButton = findViewById<AppCompatImageButton>(com.tortalin.st.R.id.btnBack)
            backButton.visibility = if (showBackButton) View.VISIBLE else View.GONE
        }
    }

    override fun clear() {
        // Once the fragment is dropped, later Prepare states add no chrome client or bridge.
        // inflatedView is kept until dispose.
        fragment = null
    }

    override fun dispose() {
        // After this, every view method is a no-op until inflate runs again.
        inflatedView = null
    }
}

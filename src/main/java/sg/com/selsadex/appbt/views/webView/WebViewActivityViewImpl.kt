/*
 * Implements the web screen's view on a layout inflated once into rootView. Every later call looks
 * up its child views there, and it does nothing while rootView is null. displayUrl configures and
 * loads the WebView, onStateChange switches between the web view and an error message, and
 * onBackPressed wires the back button.
 */
package sg.com.selsadex.appbt.views.webView

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.details.DefaultArticleUrlWebViewClient
import sg.com.selsadex.appbt.views.details.fragments.CustomChromeClient

class WebViewActivityViewImpl: WebViewActivityView {
    /**
     * Both are set only by inflate and kept so later calls can reach the layout and the activity.
     */
    var rootView: View? = null
    var activity: FragmentActivity? = null

    override fun displayTitle(title: String) {
        rootView?.apply {
            findViewById<GambitTextView>(R.id.title).text = title
        }
    }

    override fun displayUrl(url: String) {
        rootView?.apply root@{
            findViewById<WebView>(R.id.webView).apply {
                // JavaScript is enabled for every URL loaded here.
                settings.javaScriptEnabled = true
                // The chrome client is installed only after inflate has stored an activity.
                activity?.let {
                    this.webChromeClient =
                        CustomChromeClient(this@root, it)
                }
                // The newsletter sign-up page is shown with a plain WebViewClient
                this.webViewClient =
                    if (url == "https://www.dailynews.example/newsletter-signup") {
                        WebViewClient()
                    } else {
                        // Any other URL gets the article client, which is given this view object.
                        DefaultArticleUrlWebViewClient(this@WebViewActivityViewImpl)
                    }
            }.loadUrl(url)
        }
    }

    override fun inflate(activity: FragmentActivity, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root element's layout params are not resolved against
        // a container.
        val view = activity.layoutInflater.inflate(R.layout.activity_webview, null, false)
        rootView = view
        this.activity = activity
        return view
    }

    override fun onStateChange(state: WebViewState) {
        // Every state other than Error shows the web view and hides the error message.
        if (state is WebViewState.Error) {
            rootView?.apply {
                findViewById<View>(R.id.errorMessage).visibility = View.VISIBLE
                findViewById<WebView>(R.id.webView).visibility = View.GONE
            }
        } else {
            rootView?.apply {
                findViewById<View>(R.id.errorMessage).visibility = View.GONE
                findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each call replaces the back button's click listener, and a call made before inflate
     * registers nothing.
     */
    override fun onBackPressed(func: () -> Unit) {
        rootView?.apply {
            findViewById<AppCompatImageButton>(R.id.btnBack).setOnClickListener {
                func()
            }
        }
    }
}

/*
 * Opens a page in a web view with JavaScript and DOM storage turned on, after setting a cookie for
 * that page's URL. launch packs the URL, cookie and optional title into the intent. onCreate reads
 * them back, sets the screen title only when one was given, and loads the URL.
 */
package sg.com.selsadex.appbt.views.details.seamlesslogin

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Opens a page of the publisher's own sites in a web view that carries the user's login cookie,
 * so the user is logged in there too.
 */
class SeamlessLoginWebViewActivity : AppCompatActivity() {

    companion object {
        const val KEY_URL = "KEY_URL"
        const val KEY_COOKIE = "KEY_COOKIE"
        const val KEY_TITLE = "KEY_TITLE"

        fun launch(context: Context, url: String, cookieString: String, title: String?) {
            context.startActivity(Intent(context, SeamlessLoginWebViewActivity::class.java)
                .putExtra(KEY_URL, url).putExtra(KEY_COOKIE, cookieString).putExtra(KEY_TITLE, title))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(KEY_URL).orEmpty()
        intent.getStringExtra(KEY_TITLE)?.let { title = it }
        val webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps followed links inside this web view instead of handing
            // them to another app.
            webViewClient = WebViewClient()
        }
        setContentView(webView)
        // The cookie is set before loadUrl so the first request carries it. A missing or empty
        // cookie skips the cookie manager, and the page loads without it.
        intent.getStringExtra(KEY_COOKIE)?.takeIf { it.isNotEmpty() }?.let {
            CookieManager.getInstance().run {
                setAcceptCookie(true)
                setCookie(url, it)
            }
        }
        webView.loadUrl(url)
    }
}

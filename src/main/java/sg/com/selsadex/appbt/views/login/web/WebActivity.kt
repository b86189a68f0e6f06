/*
 * Shows the URL passed through launch in a full-screen web view with JavaScript turned on.
 * onCreate reads the URL back from the intent extra and loads it.
 */
package sg.com.selsadex.appbt.views.login.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a login-related page (account, sign-up) in a web view.
 */
class WebActivity : AppCompatActivity() {

    companion object {
        const val KEY_URL = "KEY_URL"

        fun launch(context: Context, url: String) {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra(KEY_URL, url))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
        setContentView(webView)
        // A missing extra loads an empty string rather than passing null to loadUrl.
        webView.loadUrl(intent.getStringExtra(KEY_URL).orEmpty())
    }
}

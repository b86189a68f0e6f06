package com.valtalia.enews.widget

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a page widget of the issue (an HTML file of the issue, "extra_widget_html_path") in a web
 * view, under the widget's title.
 */
class WidgetWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        setContentView(webView)
        title = intent.getStringExtra(titleExtraKey)
        val path = intent.getStringExtra(htmlPathExtraKey)
        if (path.isNullOrEmpty()) {
            finish()
            return
        }
        webView.loadUrl("file://$path")
    }

    companion object {
        const val htmlPathExtraKey = "extra_widget_html_path"
        const val titleExtraKey = "extra_widget_title"
        const val optionsExtraKey = "extra_widget_options"
    }
}

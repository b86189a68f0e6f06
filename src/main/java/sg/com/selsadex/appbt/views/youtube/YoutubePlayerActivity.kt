/*
 * Builds a WebView in code with JavaScript enabled and media allowed to start without a tap. It
 * then loads the embed page for the id extra, or the raw URL extra when the id is missing or
 * empty.
 */
package sg.com.selsadex.appbt.views.youtube

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Plays a YouTube video in a web view (the embed page of the video id, autoplaying).
 */
class YoutubePlayerActivity : AppCompatActivity() {

    companion object {
        const val KEY_URL = "KEY_URL"
        const val KEY_ID = "KEY_ID"

        fun startActivity(context: Context, youtubeUrl: String, youtubeId: String) {
            context.startActivity(Intent(context, YoutubePlayerActivity::class.java)
                .putExtra(KEY_URL, youtubeUrl).putExtra(KEY_ID, youtubeId))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            // Without this setting, the autoplay request in the embed URL would wait for a user
            // gesture.
            settings.mediaPlaybackRequiresUserGesture = false
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webViewClient = WebViewClient()
        }
        setContentView(webView)
        val id = intent.getStringExtra(KEY_ID).orEmpty()
        // For id "abc", the embed page for "abc" is loaded with autoplay=1. With both extras
        // missing, an empty URL is loaded.
        webView.loadUrl(if (id.isNotEmpty()) "https://www.youtube.com/embed/$id?autoplay=1" else intent.getStringExtra(KEY_URL).orEmpty())
    }
}

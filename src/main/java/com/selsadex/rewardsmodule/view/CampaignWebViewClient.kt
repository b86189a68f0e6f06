package com.selsadex.rewardsmodule.view

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Reports the campaign page's load to the view model: an error of the main page, else success
 * when it finishes.
 */
class CampaignWebViewClient(private val viewModel: CampaignViewModel) : WebViewClient() {

    private var failed = false

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            failed = true
            viewModel.webViewLoadingError(RuntimeException(error.description?.toString()))
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        if (!failed) viewModel.webViewLoadingSuccess()
    }
}

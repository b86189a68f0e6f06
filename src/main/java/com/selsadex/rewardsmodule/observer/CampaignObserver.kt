package com.selsadex.rewardsmodule.observer

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.Observer
import com.selsadex.rewardsmodule.view.CampaignViewState

/**
 * Shows the campaign container only once its page has loaded; loads the campaign's page at the
 * campaign's height (dp) into the web view.
 */
class CampaignObserver(private val container: ViewGroup, private val webView: WebView) :
    Observer<CampaignViewState> {

    override fun onChanged(value: CampaignViewState) {
        when (value) {
            is CampaignViewState.WebViewLoading -> {
                val campaign = value.campaignResponse
                if (campaign.height > 0) {
                    webView.layoutParams = webView.layoutParams.apply {
                        height = (campaign.height * webView.resources.displayMetrics.density).toInt()
                    }
                }
                webView.loadUrl(campaign.webViewURL)
            }
            CampaignViewState.ShowView -> container.visibility = View.VISIBLE
            CampaignViewState.Loading, CampaignViewState.HideView, is CampaignViewState.Error ->
                container.visibility = View.GONE
        }
    }
}

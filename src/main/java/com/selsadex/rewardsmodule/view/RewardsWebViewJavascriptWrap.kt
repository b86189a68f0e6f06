package com.selsadex.rewardsmodule.view

import android.webkit.JavascriptInterface
import com.selsadex.rewardsmodule.model.CampaignPage

/**
 * The object the campaign page calls (as [CampaignView.JavascriptInterfaceName]): a tap may hide
 * the banner for the day, then goes on to the host.
 */
class RewardsWebViewJavascriptWrap(
    private val viewModel: CampaignViewModel,
    private val campaignPage: CampaignPage,
    private val webViewJavascriptInterface: WebViewJavascriptInterface
) {

    @JavascriptInterface
    fun onClick(data: String) {
        viewModel.checkHidingBannerByWebViewClicked(campaignPage)
        webViewJavascriptInterface.onClick(data)
    }
}

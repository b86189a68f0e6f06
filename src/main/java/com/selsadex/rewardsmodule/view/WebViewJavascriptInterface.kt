package com.selsadex.rewardsmodule.view

/**
 * What the host does when the reader taps the campaign banner; the host passes it to
 * [CampaignView.setupView].
 */
interface WebViewJavascriptInterface {
    fun onClick(data: String)
}

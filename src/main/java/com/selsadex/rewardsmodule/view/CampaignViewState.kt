/*
 * Lists the states of a campaign view: Loading, WebViewLoading with the fetched response,
 * ShowView, HideView, and Error with its cause.
 */
package com.selsadex.rewardsmodule.view

import sg.com.selsadex.network.model.rewards.CampaignResponse

sealed class CampaignViewState {
	object Loading : CampaignViewState()
	data class WebViewLoading(val campaignResponse: CampaignResponse) : com.selsadex.rewardsmodule.view.CampaignViewState()
	object ShowView : CampaignViewState()
	object HideView : CampaignViewState()
	data class Error(val ex: Throwable) : CampaignViewState()
}

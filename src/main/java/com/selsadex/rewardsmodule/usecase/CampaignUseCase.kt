package com.selsadex.rewardsmodule.usecase

import com.selsadex.rewardsmodule.data.CampaignSharedPreferences
import com.selsadex.rewardsmodule.model.CampaignPage
import com.selsadex.rewardsmodule.model.CampaignResponseLocal
import io.reactivex.Single
import sg.com.selsadex.network.model.rewards.CampaignResponse
import sg.com.selsadex.network.rewards.RewardsApiInterface

/**
 * Fetches a page's campaign from the rewards API and keeps the last one received, with the time
 * it came, in the campaign preferences.
 */
class CampaignUseCase(
    private val rewardsApi: RewardsApiInterface,
    private val campaignSharedPreferences: CampaignSharedPreferences
) {

    fun getCampaign(campaignPage: CampaignPage): Single<CampaignResponse> =
        rewardsApi.getCampaign(campaignPage.value).doOnSuccess {
            campaignSharedPreferences.setCampaignResponseLocal(
                campaignPage, CampaignResponseLocal(System.currentTimeMillis(), it)
            )
        }

    fun clearData() {
        campaignSharedPreferences.clearData()
    }
}

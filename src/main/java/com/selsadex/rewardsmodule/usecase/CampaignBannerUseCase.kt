package com.selsadex.rewardsmodule.usecase

import com.selsadex.rewardsmodule.data.CampaignSharedPreferences
import com.selsadex.rewardsmodule.model.CampaignPage
import java.util.Calendar

/**
 * A banner the reader clicked stays hidden on that page for the rest of the day.
 */
class CampaignBannerUseCase(private val campaignSharedPreferences: CampaignSharedPreferences) {

    fun hideBannerByClicked(campaignPage: CampaignPage) {
        campaignSharedPreferences.setHideBannerByClickedTime(campaignPage, System.currentTimeMillis())
    }

    fun isShowBannerByCheckingClicked(campaignPage: CampaignPage): Boolean {
        val clicked = campaignSharedPreferences.getHideBannerByClickedTime(campaignPage)
        if (clicked == 0L) return true
        val then = Calendar.getInstance().apply { timeInMillis = clicked }
        val now = Calendar.getInstance()
        return then.get(Calendar.YEAR) != now.get(Calendar.YEAR) ||
            then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)
    }
}

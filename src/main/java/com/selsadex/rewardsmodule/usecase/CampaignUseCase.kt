package com.selsadex.rewardsmodule.usecase

/**
 * The rewards campaign's data. Only the member the app's login and purchase flows call is here;
 * the rewards module (out of the build) adds the campaign query and the implementation.
 */
interface CampaignUseCase {
    /** Drops the stored campaign data (the user or entitlement changed). */
    fun clearData()
}

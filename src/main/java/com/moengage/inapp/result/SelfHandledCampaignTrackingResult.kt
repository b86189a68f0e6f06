/*
 * Identifies a tracked self handled campaign by name and id, with its tracking type.
 */
package com.moengage.inapp.result

import com.moengage.inapp.model.enums.SelfHandledCampaignTrackingType

data class SelfHandledCampaignTrackingResult internal constructor(
    val campaignName: String,
    val campaignId: String,
    val trackingType: SelfHandledCampaignTrackingType
)

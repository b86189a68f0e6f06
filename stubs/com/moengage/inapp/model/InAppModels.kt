// Stand-ins for the MoEngage in-app public models (vendor SDK, not served).
package com.moengage.inapp.model

import com.moengage.core.model.AccountMeta
import com.moengage.inapp.model.actions.Action

data class CampaignData(val campaignId: String, val campaignName: String)

open class InAppBaseData(val campaignData: CampaignData, val accountMeta: AccountMeta)

class InAppData(campaignData: CampaignData, accountMeta: AccountMeta) : InAppBaseData(campaignData, accountMeta)

class ClickData(campaignData: CampaignData, accountMeta: AccountMeta, val action: Action) :
    InAppBaseData(campaignData, accountMeta)

class SelfHandledCampaignData(campaignData: CampaignData, accountMeta: AccountMeta, val payload: String) :
    InAppBaseData(campaignData, accountMeta)

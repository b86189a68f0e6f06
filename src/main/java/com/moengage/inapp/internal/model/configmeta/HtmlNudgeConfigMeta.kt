/*
 * Config meta for an HTML nudge that narrows the campaign payload to HtmlNudgeCampaignPayload and
 * adds a screen position, passing the rest upward.
 */
package com.moengage.inapp.internal.model.configmeta

import com.moengage.inapp.internal.model.HtmlNudgeCampaignPayload
import com.moengage.inapp.model.enums.InAppPosition

internal class HtmlNudgeConfigMeta(
    instanceId: String,
    val position: InAppPosition,
    override val campaignPayload: HtmlNudgeCampaignPayload,
    containerId: Int
) : HtmlInAppConfigMeta(instanceId, campaignPayload, containerId)

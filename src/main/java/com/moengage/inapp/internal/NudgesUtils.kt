/*
 * Helpers for non-intrusive nudge campaigns. They select the campaigns that apply to a screen
 * position, and release a nudge's processing entry when showing it fails.
 */
package com.moengage.inapp.internal

import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.model.enums.InAppPosition

internal fun getNudgeCampaignsForPosition(
    inAppPosition: InAppPosition,
    nonIntrusiveNudgeCampaigns: Map<InAppPosition, List<InAppCampaign>>
): List<InAppCampaign>? {
    // ANY merges every position's non-empty list, in map iteration order. A specific position
    // returns its own list, or null when the map has no entry for it.
    return when (inAppPosition) {
        InAppPosition.ANY -> {
            nonIntrusiveNudgeCampaigns.filter { it.value.isNotEmpty() }.flatMap { it.value }
        }
        else -> nonIntrusiveNudgeCampaigns[inAppPosition]
    }
}

internal fun onShowNudgeTaskFailure(
    sdkInstance: SdkInstance,
    position: InAppPosition?,
    campaignId: String?
) {
    // Cleanup runs only when both position and campaignId are non-null; otherwise nothing is
    // removed.
    position?.let {
        campaignId?.let {
            removeProcessingNudgeFromCache(sdkInstance, position, campaignId)
        }
    }
}

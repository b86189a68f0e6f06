package com.moengage.inapp.internal.model.pushtoinapp

import com.moengage.inapp.model.enums.InAppPosition

/**
 * Represents a currently displayed push-to-in-app entry.
 * Used to check campaign conflicts with incoming in-app campaigns.
 */
internal data class ActivePushToInApp(
    val campaignId: String,
    val templateType: String,
    val position: InAppPosition?,
    val sourcePushCampaignId: String? = null,
) {

    /**
     * Checks if an incoming campaign conflicts with this active push-to-in-app campaign.
     *
     * @param incomingCampaignTemplateType the template type of the incoming campaign
     * @param incomingCampaignPosition the position of the incoming campaign, may be null
     * @return true if the incoming campaign conflicts with this active campaign
     */
    fun conflictsWith(
        incomingCampaignTemplateType: String,
        incomingCampaignPosition: InAppPosition?,
    ): Boolean {
        // Both sides are classified the same way, so POP_UP against FULL_SCREEN conflicts whatever
        // their positions.
        val thisIsFullScreenOrPopup = isFullScreenOrPopup(templateType)
        val incomingIsFullScreenOrPopup = isFullScreenOrPopup(incomingCampaignTemplateType)

        // Mixed pairs, one full screen or popup and one contextual, never conflict.
        return when {
            // Full screen or popup conflicts with another full screen or popup
            thisIsFullScreenOrPopup && incomingIsFullScreenOrPopup -> true

            // Contextual (nudge) conflicts with another contextual at the same position
            !thisIsFullScreenOrPopup && !incomingIsFullScreenOrPopup -> {
                // A null position never conflicts, even when the incoming position is also null.
                position != null && position == incomingCampaignPosition
            }

            // Full screen/popup vs contextual: no conflict
            else -> false
        }
    }

    /**
     * Matching is exact and case-sensitive; any other template type counts as contextual.
     */
    private fun isFullScreenOrPopup(templateType: String): Boolean {
        return templateType == "POP_UP" || templateType == "FULL_SCREEN"
    }
}

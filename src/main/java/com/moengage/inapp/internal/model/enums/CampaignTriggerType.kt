package com.moengage.inapp.internal.model.enums

/**
 * Enumeration representing types of triggers that can initiate a campaign.
 * - **[SCREEN_LOAD]**: Triggered when the campaign is displayed after a screen load event.
 * - **[SESSION_START]**: Triggered at the start of a session.
 * - **[CUSTOM_EVENT]**: Triggered by a custom event that is configured to initiate the campaign.
 */
internal enum class CampaignTriggerType {
    /* For the campaign to be displayed after the screen load */
    SCREEN_LOAD,
    SESSION_START,
    CUSTOM_EVENT,
    /**
     * Exhaustive when-expressions over this enum must handle every entry, including this one, or
     * they will not compile.
     */
    SHOW_PREVIEW
}

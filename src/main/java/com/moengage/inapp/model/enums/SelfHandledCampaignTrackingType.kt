package com.moengage.inapp.model.enums

/**
 * Available tracking types for self handled in-apps.
 */
enum class SelfHandledCampaignTrackingType {
    /**
     * Shown - The self handled campaign has been shown.
     */
    SHOWN,
    /**
     * Clicked - The self handled campaign has been clicked.
     */
    CLICKED,
    /**
     * Dismissed - The self handled campaign has been dismissed.
     */
    DISMISSED
}

package com.moengage.inapp.listeners

import androidx.annotation.MainThread
import com.moengage.inapp.model.SelfHandledCampaignsData

/**
 * An Interface which can be used to get the SelfHandledCampaignData in the application.
 */
fun interface SelfHandledCampaignsAvailableListener {

    /**
     * This function is called when a list of SelfHandledCampaignData is available.
     * Applications can provide their implementation for displaying
     * the SelfHandledCampaignData in a non-default way.
     *
     * @param campaigns Self-handled campaign payloads
     */
    @MainThread
    fun onCampaignsAvailable(campaigns: SelfHandledCampaignsData?)
}

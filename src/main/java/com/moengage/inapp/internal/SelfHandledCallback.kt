package com.moengage.inapp.internal

import com.moengage.core.listeners.FailureCallback
import com.moengage.core.listeners.SuccessCallback
import com.moengage.inapp.listeners.SelfHandledAvailableListener
import com.moengage.inapp.model.SelfHandledCampaignData

/**
 * Delivery target for self-handled campaign payloads: either a success/failure callback pair
 * or a [SelfHandledAvailableListener].
 */
sealed class SelfHandledCallback {
    /**
     * Success/failure pair. Data class equality compares the two callback instances.
     */
    data class Callbacks(
        val onSuccess: SuccessCallback<SelfHandledCampaignData>,
        val onFailure: FailureCallback
    ) : SelfHandledCallback()

    /**
     * A single listener receives the payload.
     */
    data class Listener(val listener: SelfHandledAvailableListener) : SelfHandledCallback()
}

/*
 * Wraps the two ways a caller can receive self-handled campaign results: a pair of success and
 * failure callbacks, or one availability listener; being sealed, a `when` over it can cover both
 * cases exhaustively.
 */
package com.moengage.inapp.internal

import com.moengage.core.listeners.FailureCallback
import com.moengage.core.listeners.SuccessCallback
import com.moengage.inapp.listeners.SelfHandledCampaignsAvailableListener
import com.moengage.inapp.model.SelfHandledCampaignsData

/**
 * Sealed class representing callback for self-handled campaigns api
 */
internal sealed class SelfHandledCampaignsCallback {

    data class Callbacks(
        val onSuccess: SuccessCallback<SelfHandledCampaignsData>,
        val onFailure: FailureCallback
    ) : SelfHandledCampaignsCallback()

    data class Listener(
        val listener: SelfHandledCampaignsAvailableListener
    ) : SelfHandledCampaignsCallback()
}

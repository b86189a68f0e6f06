package com.moengage.core.model.sdkevent

import com.moengage.analytics.MoEEventSyncTriggerType
import com.moengage.core.model.MoERequestFailure

/**
 * Has the same EVENT_SYNC eventType as MoESdkEventSyncSuccess, so tell failure from success by
 * class, not by eventType.
 */
data class MoESdkEventSyncFailure(
    override val eventType: MoESdkEventType = MoESdkEventType.EVENT_SYNC,

    /**
     * Represents the type of sync that was attempted.
     */
    val syncType: MoEEventSyncTriggerType,

    /**
     * Represents the error because of which sync failed.
     */
    val error: MoERequestFailure,

    /**
     * Represents whether the sync will be attempted again.
     */
    val willRetry: Boolean,

    /**
     * Represents the number of previous attempts made by SDK to sync the event batch.
     */
    val retryAttempt: Int,

    /**
     * Unique id for the batch of events.
     */
    val batchId: String
) : MoESdkEvent

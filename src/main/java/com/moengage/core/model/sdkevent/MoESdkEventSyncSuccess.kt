package com.moengage.core.model.sdkevent

import com.moengage.analytics.MoEEventSyncTriggerType

data class MoESdkEventSyncSuccess(
    override val eventType: MoESdkEventType = MoESdkEventType.EVENT_SYNC,

    /**
     * Represents the type of sync that was attempted.
     */
    val syncType: MoEEventSyncTriggerType,

    /**
     * Represents the number of events synced.
     */
    val eventCount: Int,

    /**
     * Unique id for the batch of events synced.
     */
    val batchId: String,
) : MoESdkEvent

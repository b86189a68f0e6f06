package com.moengage.core.internal.notifier.sdkstate

import com.moengage.core.internal.collection.Data
import com.moengage.core.internal.notifier.BaseData

/**
 * Holds the information for the state change in tracking.
 *
 * @param state [SdkTrackingState] indicating the state of sdk.
 * @param shouldHandleAsync whether the observer should be notified on non-UI thread.
 * @param data details corresponding to the state.
 *
 * @see SdkTrackingState
 */
internal class SdkTrackingStateData(
    val state: SdkTrackingState,
    shouldHandleAsync: Boolean,
    data: Data,
) : BaseData(shouldHandleAsync, data) {

    /**
     * Prints the state, the async flag and the whole data map, so every value a notifier puts into
     * the map is rendered here.
     */
    override fun toString(): String {
        return "SdkTrackingStateData(state=$state, shouldHandleAsync=$shouldHandleAsync, data=$data)"
    }
}

package com.moengage.core.internal.notifier.sdkstate

import com.moengage.core.internal.notifier.BaseObserver

/**
 * An interface which needs to be implemented by the classes to get notified
 * when [SdkTrackingState] is changed.
 *
 */
internal interface SdkTrackingStateObserver : BaseObserver {

    /**
     * Called when the state of tracking of SDK changes.
     *
     * @param data [SdkTrackingStateData] consisting the detailed information about the state change.
     */
    fun onStateChange(data: SdkTrackingStateData)
}

package com.moengage.core.internal.notifier.userstate

import com.moengage.core.internal.notifier.BaseObserver

/**
 * An interface which needs to be implemented by the classes to get notified
 * when [UserStateData] is changed.
 */
internal interface UserStateObserver : BaseObserver {

    /**
     * Called when the state of user changes.
     *
     * @param data [UserStateData] consisting the detailed information about the state change.
     */
    fun onStateChange(data: UserStateData)
}

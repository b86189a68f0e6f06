package com.moengage.core.internal.notifier.userstate

import com.moengage.core.internal.collection.Data
import com.moengage.core.internal.notifier.BaseData

/**
 * Holds the information for the user state changes.
 *
 * @param state [UserState] indicating the state of the user.
 * @param shouldHandleAsync whether the observer should be notified on non-UI thread.
 * @param data details corresponding to the state.
 * @see UserState
 */
internal class UserStateData(
    val state: UserState,
    shouldHandleAsync: Boolean,
    data: Data,
) : BaseData(shouldHandleAsync, data) {

    /**
     * Prints the state, the async flag and the whole data map, so identities and unique ids put in
     * by the notifier appear in the string.
     */
    override fun toString(): String {
        return "UserStateData(state=$state, shouldHandleAsync=$shouldHandleAsync, data=$data)"
    }
}

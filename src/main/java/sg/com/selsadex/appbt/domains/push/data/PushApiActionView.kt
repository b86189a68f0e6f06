/*
 * A view gets push API progress through changeState; each sealed State names the token or topic
 * just synced, or holds the failure.
 */
package sg.com.selsadex.appbt.domains.push.data

import sg.com.selsadex.appbt.domains.PushApiException

/** A view that follows the push API's state (PushApiActionObserver). */
interface PushApiActionView {
    fun changeState(state: State)

    sealed class State {
        data class SyncedTokenAdded(val token: String) : State()
        data class SyncedTopicSubscribed(val topic: String) : State()
        data class SyncedTopicUnsubscribed(val topic: String) : State()
        data class Error(val ex: PushApiException) : State()
    }
}

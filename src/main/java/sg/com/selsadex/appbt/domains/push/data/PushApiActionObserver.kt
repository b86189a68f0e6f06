/*
 * Observes PushApiAction values from LiveData and turns token-added, topic-subscribed,
 * topic-unsubscribed and error actions into view states that carry the token, topic or exception.
 */
package sg.com.selsadex.appbt.domains.push.data

import androidx.lifecycle.Observer

class PushApiActionObserver(private val view: PushApiActionView) : Observer<PushApiAction> {

    override fun onChanged(action: PushApiAction) {
        // Other actions, such as Working or SyncTokenRemoved, reach the empty else branch and
        // leave the view unchanged.
        when (action) {
            is PushApiAction.SyncTokenAdded -> view.changeState(PushApiActionView.State.SyncedTokenAdded(action.pushResponse.token))
            is PushApiAction.SyncTopicSubscribed -> view.changeState((PushApiActionView.State.SyncedTopicSubscribed(action.pushResponse.topic)))
            is PushApiAction.SyncTopicUnsubscribed -> view.changeState((PushApiActionView.State.SyncedTopicUnsubscribed(action.pushResponse.topic)))
            is PushApiAction.Error -> view.changeState(PushApiActionView.State.Error(action.ex))
            else -> {}
        }
    }
}

/*
 * The sealed type lets a when over push API results cover every case; the five success cases
 * differ only in which call they answer, and each carries the server's PushResponse unchanged.
 */
package sg.com.selsadex.appbt.domains.push.data

import sg.com.selsadex.appbt.domains.PushApiException
import sg.com.selsadex.network.model.push.PushResponse

/** The outcome of a push API call, as PushResponseLoaderObserver publishes it. */
sealed class PushApiAction {
    object Working : PushApiAction()
    data class SyncTokenAdded(val pushResponse: PushResponse) : PushApiAction()
    data class SyncTokenRemoved(val pushResponse: PushResponse) : PushApiAction()
    data class SyncTopicSubscribed(val pushResponse: PushResponse) : PushApiAction()
    data class SyncTopicUnsubscribed(val pushResponse: PushResponse) : PushApiAction()
    data class GetTopicsSubscribed(val pushResponse: PushResponse) : PushApiAction()
    /**
     * The only case without a PushResponse; it holds the exception instead.
     */
    data class Error(val ex: PushApiException) : PushApiAction()
}

/*
 * Turns an RxJava Single of PushResponse into PushApiAction values on a LiveData. Subscribing
 * posts Working, and then success or failure posts one result action and releases the held
 * Disposable. The stored disposable also serves as the running flag, which is cleared after the
 * first terminal event.
 */
package sg.com.selsadex.appbt.domains.push.data

import androidx.lifecycle.MutableLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.domains.PushApiException
import sg.com.selsadex.network.model.push.PushApiActionType
import sg.com.selsadex.network.model.push.PushResponse

open class PushResponseLoaderObserver(private val liveData: MutableLiveData<PushApiAction>) :
    SingleObserver<PushResponse> {

    private var disposable: Disposable? = null

    override fun onSuccess(pushResponse: PushResponse) {
        // A response counts only when isSuccessful is true. For example, a failed response with
        // status 500 becomes an Error carrying "Error HTTP 500".
        val response = if (pushResponse.isSuccessful) {
            when (pushResponse.type) {
                PushApiActionType.SyncTokenAdd -> PushApiAction.SyncTokenAdded(pushResponse)
                PushApiActionType.SyncTokenRemove -> PushApiAction.SyncTokenRemoved(pushResponse)
                PushApiActionType.SyncTopicSubscription -> PushApiAction.SyncTopicSubscribed(pushResponse)
                PushApiActionType.SyncTopicUnsubscription -> PushApiAction.SyncTopicUnsubscribed(pushResponse)
                PushApiActionType.GetAllTopicsSubscribed -> PushApiAction.GetTopicsSubscribed(pushResponse)
                else -> PushApiAction.Error(PushApiException("Some Error Occurred"))
            }
        } else {
            PushApiAction.Error(PushApiException("Error HTTP ${pushResponse.status}"))
        }
        liveData.postValue(response)
        dispose()
    }

    override fun onSubscribe(d: Disposable) {
        // This uses setValue rather than postValue, so it must run on the main thread. The results
        // further down use postValue and may arrive from any thread.
        liveData.value = PushApiAction.Working
        disposable = d
    }

    override fun onError(ex: Throwable) {
        liveData.postValue(PushApiAction.Error(PushApiException(ex.message)))
        dispose()
    }

    fun dispose() {
        disposable?.dispose()
        disposable = null
    }

    val isRunning: Boolean
        get() = disposable != null
}

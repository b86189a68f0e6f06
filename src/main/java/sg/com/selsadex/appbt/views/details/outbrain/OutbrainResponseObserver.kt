/*
 * Receives the result of one recommendation fetch, publishes it as a success or failure action
 * through LiveData, and on success stores the list in the data store for position lookups. The
 * subscription handle it keeps shows whether a fetch is still in flight.
 */
package sg.com.selsadex.appbt.views.details.outbrain

import androidx.lifecycle.MutableLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class OutbrainResponseObserver(
    private val outbrainLiveData: MutableLiveData<OutbrainActions>,
    private val dataStore: OutbrainRecommendedDataStore
) : SingleObserver<MutableList<OutbrainRecommended>> {
    private var disposable: Disposable? = null

    /**
     * Check if still running
     */
    fun isRunning(): Boolean {
        // The handle is stored in onSubscribe and cleared after success, failure or dispose, so
        // this is true only between subscription and completion.
        return disposable != null
    }

    fun dispose() {
        disposable?.dispose()
        disposable = null
    }

    override fun onSubscribe(disposable: Disposable) {
        this.disposable = disposable
    }

    override fun onSuccess(list: MutableList<OutbrainRecommended>) {
        outbrainLiveData.postValue(OutbrainActions.Success(list))
        // The list is posted before it is stored, and postValue delivers to observers later on the
        // main thread.
        dataStore.update(list)
        dispose()
    }

    override fun onError(error: Throwable) {
        outbrainLiveData.postValue(OutbrainActions.Failure(error))
        dispose()
    }
}

/*
 * Stores each converted feed item in a FeedDataStore and keeps the subscription's Disposable, so
 * isRunning shows whether a load is still in progress.
 */
package sg.com.selsadex.appbt.views.feed

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.appbt.views.feed.models.FeedDataStore

open class FeedDataLoaderObserver(private val feedDataStore: FeedDataStore) :
    Observer<FeedComponentData> {
    var disposable: Disposable? = null

    val isRunning: Boolean
        get() = disposable != null

    fun dispose() {
        disposable?.dispose()
        disposable = null
    }

    override fun onComplete() {
        dispose()
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(feedComponentData: FeedComponentData) {
        feedDataStore.update(feedComponentData)
    }

    /**
     * The store is left unchanged on error; the subscription is only released.
     */
    override fun onError(ex: Throwable) {
        dispose()
    }
}

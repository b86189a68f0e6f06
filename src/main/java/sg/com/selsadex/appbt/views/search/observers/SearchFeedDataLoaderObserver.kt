package sg.com.selsadex.appbt.views.search.observers

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.appbt.views.feed.models.FeedDataStore

/**
 * Stores each page of search results in the feed store; the search use case answers with a
 * Single, so this is the single-shot form of the feed's FeedDataLoaderObserver.
 */
open class SearchFeedDataLoaderObserver(private val feedDataStore: FeedDataStore) :
    SingleObserver<FeedComponentData> {
    var disposable: Disposable? = null

    val isRunning: Boolean
        get() = disposable != null

    fun dispose() {
        disposable?.dispose()
        disposable = null
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onSuccess(feedComponentData: FeedComponentData) {
        feedDataStore.update(feedComponentData)
        dispose()
    }

    override fun onError(e: Throwable) {
        dispose()
    }
}

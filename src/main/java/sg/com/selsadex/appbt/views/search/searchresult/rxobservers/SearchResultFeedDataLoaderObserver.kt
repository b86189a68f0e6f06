/*
 * Turns a feed-loading Rx observer's callbacks into search-result UI actions: Loading on
 * subscribe, Error on failure, and LoadSuccess on success. Each callback also delegates to
 * SearchFeedDataLoaderObserver, which shares the same FeedDataStore.
 */
package sg.com.selsadex.appbt.views.search.searchresult.rxobservers

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.appbt.views.feed.models.FeedDataStore
import sg.com.selsadex.appbt.views.search.observers.SearchFeedDataLoaderObserver
import sg.com.selsadex.appbt.views.search.searchresult.SearchResultAction

class SearchResultFeedDataLoaderObserver(
  private val actionLiveData: MutableLiveData<SearchResultAction>,
  private val feedStore: FeedDataStore
) : SearchFeedDataLoaderObserver(feedStore) {

  override fun onError(e: Throwable) {
    actionLiveData.value = SearchResultAction.Error(e)
    super.onError(e)
  }

  override fun onSubscribe(d: Disposable) {
    actionLiveData.value = SearchResultAction.Loading
    super.onSubscribe(d)
  }

  override fun onSuccess(feedComponentData: FeedComponentData) {
    // The base handler runs before the action is posted. The posted list is a new ArrayList copy
    // of feedStore.data taken after that call, paired with this response's pagination.
    super.onSuccess(feedComponentData)
    actionLiveData.value =
      SearchResultAction.LoadSuccess(
        FeedComponentData(ArrayList(feedStore.data), feedComponentData.pagination))
  }
}

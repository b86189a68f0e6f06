/*
 * Runs keyword searches through `GetSearchResultsUseCase` and loads the pages into a
 * `FeedDataStoreImpl`, which backs the `FeedDataProvider` lookups used by the feed adapter.
 * Results go to one shared loader observer that holds both `actionLiveData` and the store, and the
 * fragment subscribes to `actionLiveData`. The first search starts in `init`, and later calls
 * either restart from page 1 or fetch the next page. Bookmark loading and updates go through
 * `BookmarksUseCase`, with load results sent to `bookmarkActionLiveData`. Analytics calls are
 * passed straight to the injected listener.
 */
package sg.com.selsadex.appbt.views.search.searchresult

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import sg.com.selsadex.appbt.domains.listeners.OnAnalyticClickedListener
import sg.com.selsadex.appbt.domains.usecases.GetSearchResultsUseCase
import sg.com.selsadex.appbt.model.SearchKeyword
import sg.com.selsadex.appbt.views.bnavigation.FeedDataProvider
import sg.com.selsadex.appbt.views.bnavigation.home.observers.BookmarksObserver
import sg.com.selsadex.appbt.views.bnavigation.home.observers.BookmarksUpdateObserver
import sg.com.selsadex.appbt.views.bookmarks.BookmarkAction
import sg.com.selsadex.appbt.views.bookmarks.BookmarksLoadObserver
import sg.com.selsadex.appbt.views.bookmarks.BookmarksUseCase
import sg.com.selsadex.appbt.views.bookmarks.OnBookmarksListener
import sg.com.selsadex.appbt.views.bookmarks.model.BookmarkDataStore
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.appbt.views.feed.models.FeedDataStoreImpl
import sg.com.selsadex.appbt.views.search.searchresult.rxobservers.SearchResultFeedDataLoaderObserver
import sg.com.selsadex.network.model.ArticleData
import sg.com.selsadex.network.model.CardItem

class SearchResultViewModel(private val getSearchResultsUseCase: GetSearchResultsUseCase,
                            private val bookmarksUseCase: BookmarksUseCase,
                            private val bookmarkDataStore: BookmarkDataStore,
                            searchKeyword: SearchKeyword,
                            private val onAnalyticClickedListener: OnAnalyticClickedListener) : ViewModel(),
    FeedDataProvider, OnBookmarksListener, OnAnalyticClickedListener {

    private val actionLiveData = MutableLiveData<SearchResultAction>()
    /**
     * Set to true on fragment resume and false on pause, so observers know whether the screen is
     * shown when asking for ads.
     */
    private val visibleForAdsRequestLiveData = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()
    private val feedDataStore = FeedDataStoreImpl()
    /**
     * One observer instance is reused for every page request, and it shares `feedDataStore` with
     * the lookup methods below.
     */
    private var feedDataLoaderObserver: SearchResultFeedDataLoaderObserver = SearchResultFeedDataLoaderObserver(actionLiveData, feedDataStore)
    private val bookmarkActionLiveData: MutableLiveData<BookmarkAction> = MutableLiveData()
    /**
     * Used by `updateFeedBookmarks`, with results sent to `bookmarkActionLiveData` and
     * `bookmarkDataStore`.
     */
    private val bookmarksLoadObserver = BookmarksLoadObserver(bookmarkActionLiveData, bookmarkDataStore)

    init {
        // The first page is requested as soon as the model is built, before any view observes it.
        search(searchKeyword)
    }

    fun updateFeedBookmarks() {
        bookmarksUseCase.getBookmarkedArticles(bookmarksLoadObserver)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * A new search clears the store and asks for page 1. With `onLoadMore`, it uses the stored
     * pagination: if `next` is 3, the request is for "3". If `next` is -1, it returns without a
     * request. With no pagination yet, it falls back to page 1.
     */
    fun search(keyword: SearchKeyword, onLoadMore: Boolean = false) {
        val page: Int
        if (!onLoadMore) {
            feedDataStore.clearData()
            page = 1
        } else {
            val pagination = feedDataStore.pagination
            if (pagination != null) {
                // A negative next page means there are no more results to load
                if (pagination.next < 0) return
                page = pagination.next
            } else {
                page = 1
            }
        }
        // The page number goes to the use case as a string.
        getSearchResultsUseCase.execute(keyword, page.toString()).subscribe(feedDataLoaderObserver)
    }

    fun observeLiveDataAction(lifecycle: LifecycleOwner, observer: Observer<SearchResultAction>) {
        actionLiveData.observe(lifecycle, observer)
    }

    override fun sendCategoryClick(level2SiteName: String, screenName: String, pageName: String, pagination: Int) {
        onAnalyticClickedListener.sendCategoryClick(level2SiteName, screenName, pageName, pagination)
    }

    /**
     * If no item is stored at those positions, the click does nothing. Otherwise the item and its
     * child position go to the bookmark use case.
     */
    override fun onBookmarkClick(parentPosition: Int, childPosition: Int) {
        this.feedDataStore.findData(parentPosition, childPosition)?.let {
            bookmarksUseCase.bookmarkAction(it, childPosition)
        }
    }

    override fun getArticles(): List<ArticleInfo> {
        return this.feedDataStore.articleInfoList
    }

    override fun getCardItem(parentPosition: Int, childPosition: Int): CardItem? {
        return feedDataStore.getCardItem(parentPosition, childPosition)
    }

    fun onFragmentResume() {
        this.visibleForAdsRequestLiveData.value = true
    }

    fun onFragmentPause() {
        this.visibleForAdsRequestLiveData.value = false
    }

    fun getLiveDataVisibleForAdsRequest(): LiveData<Boolean> {
        return this.visibleForAdsRequestLiveData
    }

    /**
     * This observes the use case's own LiveData, not a field of this model.
     */
    fun observeBookmarkUpdateLiveData(lifecycleOwner: LifecycleOwner, observer: BookmarksUpdateObserver) {
        bookmarksUseCase.observeBookmarkUpdateLiveData(lifecycleOwner, observer)
    }

    fun observeBookmarksActionLiveData(lifecycleOwner: LifecycleOwner, observer: BookmarksObserver) {
        this.bookmarkActionLiveData.observe(lifecycleOwner, observer)
    }

    override fun getFeedData(parentPosition: Int): FeedData? {
        return feedDataStore.getFeedData(parentPosition)
    }

    override fun sendCarouselSwiped(position: Int) {
        onAnalyticClickedListener.sendCarouselSwiped(position)
    }

    override fun sendShare(articleData: ArticleData) {
        onAnalyticClickedListener.sendShare(articleData)
    }
}

/*
 * Holds the home feed's data flow: loading starts as soon as the model is built, and
 * feedDataLoader reports results to HomeFeedDataLoaderObserver, which is given homeActionLiveData
 * and feedDataStore. Bookmark toggles go to bookmarksUseCase, while bookmark loading results reach
 * bookmarkActionLiveData through BookmarksLoadObserver. Fragments subscribe through the observe
 * methods with a LifecycleOwner, and analytics calls are forwarded either to analyticManager or to
 * onAnalyticClickedListener.
 */
package sg.com.selsadex.appbt.views.bnavigation.home

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnAnalyticClickedListener
import sg.com.selsadex.appbt.utils.WelredorPageTracker
import sg.com.selsadex.appbt.utils.isNetworkAvailable
import sg.com.selsadex.appbt.views.bnavigation.FeedDataProvider
import sg.com.selsadex.appbt.views.bnavigation.home.observers.BookmarksObserver
import sg.com.selsadex.appbt.views.bnavigation.home.observers.BookmarksUpdateObserver
import sg.com.selsadex.appbt.views.bnavigation.home.rxobservers.HomeFeedDataLoaderObserver
import sg.com.selsadex.appbt.views.bookmarks.BookmarkAction
import sg.com.selsadex.appbt.views.bookmarks.BookmarksLoadObserver
import sg.com.selsadex.appbt.views.bookmarks.BookmarksUseCase
import sg.com.selsadex.appbt.views.bookmarks.OnBookmarksListener
import sg.com.selsadex.appbt.views.bookmarks.model.BookmarkDataStore
import sg.com.selsadex.appbt.views.feed.FeedDataLoader
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.appbt.views.feed.models.FeedDataStoreImpl
import sg.com.selsadex.network.model.ArticleData

internal class HomeViewModel(
    private val feedDataLoader: FeedDataLoader,
    private val bookmarksUseCase: BookmarksUseCase,
    private val bookmarkDataStore: BookmarkDataStore,
    private val analyticManager: BaseHomeAnalyticManager,
    private val feedDataStore: FeedDataStoreImpl,
    private val onAnalyticClickedListener: OnAnalyticClickedListener
) :
    ViewModel(),
    FeedDataProvider,
    OnBookmarksListener,
    OnAnalyticClickedListener {
    val homeActionLiveData = MutableLiveData<HomeAction>()
    var feedDataLoaderObserver: HomeFeedDataLoaderObserver =
        HomeFeedDataLoaderObserver(homeActionLiveData, feedDataStore)


    val bookmarkActionLiveData = MutableLiveData<BookmarkAction>()
    private val bookmarksLoadObserver: BookmarksLoadObserver =
        BookmarksLoadObserver(bookmarkActionLiveData, bookmarkDataStore)

    /**
     * This block runs after the property initializers above it, so both observers already exist
     * when load uses one; moving it above them would hand load a null observer.
     */
    init {
        load()
    }

    /**
     * Setting value directly requires the main thread, which also applies to construction since
     * init calls this; Loading is set before the request so observers show progress first.
     */
    fun load() {
        homeActionLiveData.value = HomeAction.Loading
        feedDataLoader.loadFeed(feedDataLoaderObserver)
        analyticManager.sendScreenView()
    }

    /**
     * isBookmark is read for analytics before bookmarkAction runs, so the event reports the state
     * at the moment of the click; nothing happens when findData returns null for the positions.
     */
    override fun onBookmarkClick(parentPosition: Int, childPosition: Int) {
        feedDataStore.findData(parentPosition, childPosition)?.let { feedData ->
            feedData.listItems[childPosition].articleData?.let { articleData ->
                analyticManager.sendBookmark(articleData, feedData.listData[childPosition].isBookmark)
            }
            feedData.listData[childPosition].isBookmarkClicked = true
            bookmarksUseCase.bookmarkAction(feedData, childPosition)
        }
    }

    /**
     * Offline, no request is made and observers get LoadFeedError with the
     * network_disconnect_message text instead of Loading; online, it mirrors load but calls
     * refreshFeed.
     */
    fun pullRefresh(context: Context) {
        when {
            context.isNetworkAvailable() -> {
                homeActionLiveData.value = HomeAction.Loading
                feedDataLoader.refreshFeed(feedDataLoaderObserver)
                analyticManager.sendScreenView()
            }
            else -> homeActionLiveData.value =
                HomeAction.LoadFeedError(Throwable(context.getString(R.string.network_disconnect_message)))
        }
    }

    /**
     * Reads through to feedDataStore on each access, so it reflects whatever the store holds at
     * that moment.
     */
    override val articles: List<ArticleInfo>
        get() = feedDataStore.articleInfoList

    override fun getCardItem(parentPosition: Int, childPosition: Int) =
        feedDataStore.getCardItem(parentPosition, childPosition)

    override fun getFeedData(parentPosition: Int): FeedData? {
        return feedDataStore.getFeedData(parentPosition)
    }

    override fun sendCategoryClick(
        level2SiteName: String,
        screenName: String,
        pageName: String,
        pagination: Int
    ) {
        onAnalyticClickedListener.sendCategoryClick(level2SiteName, screenName, pageName, pagination)
    }

    override fun sendCarouselSwiped(position: Int) {
        onAnalyticClickedListener.sendCarouselSwiped(position)
    }

    fun sendWelredorPageView(pageTracker: WelredorPageTracker) {
        analyticManager.sendWelredorPageView(pageTracker)
    }

    override fun sendShare(articleData: ArticleData) {
        onAnalyticClickedListener.sendShare(articleData)
    }

    /**
     * Results arrive in bookmarkActionLiveData via bookmarksLoadObserver, so only callers of
     * observeBookmarksActionLiveData see them.
     */
    fun updateFeedBookmarks() {
        bookmarksUseCase.getBookmarkedArticles(bookmarksLoadObserver)
    }

    fun observeBookmarkUpdateLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: BookmarksUpdateObserver
    ) {
        // Update events come from bookmarksUseCase's own LiveData, not from this model's
        // bookmarkActionLiveData.
        bookmarksUseCase.observeBookmarkUpdateLiveData(lifecycleOwner, observer)
    }

    fun observeBookmarksActionLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: BookmarksObserver
    ) {
        bookmarkActionLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * LiveData removes the observer on its own when the given lifecycle owner is destroyed.
     */
    fun observeLiveDataAction(bicycle: LifecycleOwner, homeActionObserver: Observer<HomeAction>) {
        homeActionLiveData.observe(bicycle, homeActionObserver)
    }

}

package sg.com.selsadex.appbt.views.bnavigation.sectionfeed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnAnalyticClickedListener
import sg.com.selsadex.appbt.utils.WelredorPageTracker
import sg.com.selsadex.appbt.utils.isNetworkAvailable
import sg.com.selsadex.appbt.views.bnavigation.FeedDataProvider
import sg.com.selsadex.appbt.views.bnavigation.home.observers.BookmarksObserver
import sg.com.selsadex.appbt.views.bnavigation.home.observers.BookmarksUpdateObserver
import sg.com.selsadex.appbt.views.bookmarks.BookmarkAction
import sg.com.selsadex.appbt.views.bookmarks.BookmarksLoadObserver
import sg.com.selsadex.appbt.views.bookmarks.BookmarksUseCase
import sg.com.selsadex.appbt.views.bookmarks.OnBookmarksListener
import sg.com.selsadex.appbt.views.bookmarks.model.BookmarkDataStore
import sg.com.selsadex.appbt.views.feed.FeedDataLoader
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.appbt.views.feed.models.FeedDataStoreImpl
import sg.com.selsadex.network.model.ArticleData
import sg.com.selsadex.network.model.CardItem

/**
 * One feed's pages: [sectionFeed] names the feed (the section's feed, or a keyword, tag or full
 * path as [feedType] says), [sectionName] its analytics chapter. Section feeds are asked with the
 * reader's subscriber flag. The first
 * page loads on creation; the end of the list asks for pagination.next until the server has none.
 */
open class SectionFeedViewModel(
    private val feedDataLoader: FeedDataLoader,
    private val bookmarksUseCase: BookmarksUseCase,
    private val bookmarkDataStore: BookmarkDataStore,
    private val analyticManager: SectionFeedAnalyticManager,
    private val feedType: FeedType,
    private val sectionFeed: String,
    private val sectionName: String,
    private val onAnalyticClickedListener: OnAnalyticClickedListener,
    private val authorId: Long = 0
) : ViewModel(), FeedDataProvider, OnBookmarksListener, OnAnalyticClickedListener {

    val sectionFeedData = FeedDataStoreImpl()
    val liveDataVisibleForAdsRequest = MutableLiveData<Boolean>()
    private val actionLiveData = MutableLiveData<SectionFeedAction>()
    private val bookmarkActionLiveData = MutableLiveData<BookmarkAction>()
    private val bookmarksLoadObserver = BookmarksLoadObserver(bookmarkActionLiveData, bookmarkDataStore)
    private val disposables = CompositeDisposable()
    private var loading = false
    // A page asked for while a load runs is asked for once that load ends (the list's scroll listener asks once).
    private var moreAsked = false

    init {
        load()
    }

    fun load() {
        request(1, refresh = false)
    }

    /** Offline, nothing is asked and the network error shows. */
    fun refresh(context: Context) {
        if (context.isNetworkAvailable()) request(1, refresh = true)
        else showError(Throwable(context.getString(R.string.network_disconnect_message)))
    }

    fun loadMore() {
        val pagination = sectionFeedData.pagination ?: return
        if (loading) { moreAsked = true; return }
        if (pagination.next <= 0) actionLiveData.value = SectionFeedAction.EndOfFeed(sectionFeed)
        else request(pagination.next, refresh = false)
    }

    fun showError(ex: Throwable) {
        actionLiveData.value = SectionFeedAction.Error(ex)
    }

    fun isMediaPodcastFeed(): Boolean = feedType == FeedType.BH_PLAY

    private fun request(page: Int, refresh: Boolean) {
        val observer = FeedObserver()
        val pageText = page.toString()
        val isCategoryView = feedType == FeedType.CATEGORY
        when {
            feedType == FeedType.HOME -> if (refresh) feedDataLoader.refreshFeed(observer) else feedDataLoader.loadFeed(observer)
            feedType == FeedType.AUTHOR -> feedDataLoader.loadAuthorDetail(observer, authorId.toString(), pageText)
            feedType == FeedType.KEYWORD -> feedDataLoader.loadKeywordFeed(observer, sectionFeed, pageText)
            feedType == FeedType.TAG_NAME -> feedDataLoader.loadFeedByTagName(observer, sectionFeed, pageText)
            feedType == FeedType.SEARCH_CATEGORY -> feedDataLoader.loadSearchByCategory(observer, sectionFeed, false, pageText)
            feedType == FeedType.CATEGORY_BY_PATH ->
                if (refresh) feedDataLoader.refreshSectionFeedByFullPath(observer, sectionFeed, false, isCategoryView, pageText)
                else feedDataLoader.loadSectionFeedByFullPath(observer, sectionFeed, false, isCategoryView, pageText)
            else ->
                if (refresh) feedDataLoader.refreshSectionFeed(observer, sectionFeed, false, isCategoryView, pageText)
                else feedDataLoader.loadSectionFeed(observer, sectionFeed, false, isCategoryView, pageText)
        }
    }

    /** Each page received goes into the store; the view gets the whole feed so far. */
    private inner class FeedObserver : io.reactivex.Observer<FeedComponentData> {
        override fun onSubscribe(d: Disposable) {
            loading = true
            disposables.add(d)
            actionLiveData.value = SectionFeedAction.Loading(sectionFeed)
        }

        override fun onNext(t: FeedComponentData) {
            sectionFeedData.update(t)
            actionLiveData.value = SectionFeedAction.LoadSuccess(sectionFeed, ArrayList(sectionFeedData.data))
        }

        override fun onError(e: Throwable) {
            loading = false
            actionLiveData.value = SectionFeedAction.Error(e)
        }

        override fun onComplete() {
            loading = false
            if (moreAsked) { moreAsked = false; loadMore() }
        }
    }

    fun observeLiveDataAction(owner: LifecycleOwner, observer: Observer<SectionFeedAction>) {
        actionLiveData.observe(owner, observer)
    }

    fun showAds() {
        liveDataVisibleForAdsRequest.value = true
    }

    fun hideAds() {
        liveDataVisibleForAdsRequest.value = false
    }

    fun sendAnalytic() = analyticManager.sendScreenView(sectionName)

    fun popAnalytic() = analyticManager.close()

    fun sendWelredorPageView(pageTracker: WelredorPageTracker) = analyticManager.sendWelredorPageview(pageTracker)

    fun updateFeedBookmarks() {
        bookmarksUseCase.getBookmarkedArticles(bookmarksLoadObserver)
    }

    fun observeBookmarkUpdateLiveData(owner: LifecycleOwner, observer: BookmarksUpdateObserver) {
        bookmarksUseCase.observeBookmarkUpdateLiveData(owner, observer)
    }

    fun observeBookmarksActionLiveData(owner: LifecycleOwner, observer: BookmarksObserver) {
        bookmarkActionLiveData.observe(owner, observer)
    }

    override fun onBookmarkClick(parentPosition: Int, childPosition: Int) {
        sectionFeedData.findData(parentPosition, childPosition)?.let { feedData ->
            feedData.listItems[childPosition].articleData?.let {
                analyticManager.sendBookmark(it, feedData.listData[childPosition].isBookmark)
            }
            feedData.listData[childPosition].isBookmarkClicked = true
            bookmarksUseCase.bookmarkAction(feedData, childPosition)
        }
    }

    override fun getArticles(): List<ArticleInfo> = sectionFeedData.articleInfoList

    override fun getCardItem(parentPosition: Int, childPosition: Int): CardItem? =
        sectionFeedData.getCardItem(parentPosition, childPosition)

    override fun getFeedData(parentPosition: Int): FeedData? = sectionFeedData.getFeedData(parentPosition)

    override fun sendCategoryClick(level2SiteName: String, screenName: String, pageName: String, pagination: Int) =
        onAnalyticClickedListener.sendCategoryClick(level2SiteName, screenName, pageName, pagination)

    override fun sendCarouselSwiped(position: Int) = onAnalyticClickedListener.sendCarouselSwiped(position)

    override fun sendShare(articleData: ArticleData) = onAnalyticClickedListener.sendShare(articleData)

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        bookmarksLoadObserver.dispose()
    }
}

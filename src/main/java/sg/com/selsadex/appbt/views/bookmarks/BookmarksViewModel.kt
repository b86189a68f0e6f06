/*
 * Backs the bookmarks screen. It loads saved bookmarks through the DAO, serves them to the feed
 * adapter from bookmarkDataStore via the FeedDataProvider reads, and deletes a bookmark when it is
 * clicked. One BookmarksLoadObserver, built with the LiveData and the data store, receives the
 * results of both loads and deletes, so the screen follows a single BookmarkAction stream. A
 * screen view is sent on creation and the analytic manager is closed in onCleared, while click
 * analytics are forwarded to the injected listener.
 */
package sg.com.selsadex.appbt.views.bookmarks

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BaseBookmarkDaoImpl
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.domains.BookmarkException
import sg.com.selsadex.appbt.domains.listeners.OnAnalyticClickedListener
import sg.com.selsadex.appbt.views.bnavigation.FeedDataProvider
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedAnalyticManager
import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkExceptionType
import sg.com.selsadex.appbt.views.bookmarks.model.BookmarkDataStore
import sg.com.selsadex.appbt.views.bookmarks.usecases.CanBookmarkUseCase
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.network.model.ArticleData
import sg.com.selsadex.network.model.CardItem

class BookmarksViewModel(
    private val baseBookmarkDaoImpl: BaseBookmarkDaoImpl,
    private val bookmarkDataStore: BookmarkDataStore,
    private val analyticManager: SectionFeedAnalyticManager,
    private val onAnalyticClickedListener: OnAnalyticClickedListener,
    private val canBookmarkUseCase: CanBookmarkUseCase,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel(), FeedDataProvider, OnBookmarksListener, OnAnalyticClickedListener {

    private val bookmarkActionLiveData = MutableLiveData<BookmarkAction>()
    /**
     * Shared by loadBookMarks and onBookmarkClick. While either request is pending, isRunning
     * makes any further load or delete a no-op.
     */
    private val loadObserver = BookmarksLoadObserver(bookmarkActionLiveData, bookmarkDataStore)

    init {
        // Runs once per ViewModel instance, which outlives configuration changes, so a rotation
        // does not send a second screen view.
        analyticManager.sendScreenView(AnalyticManager.ScreenName.BOOKMARK.value)
    }

    override fun getArticles(): List<ArticleInfo> = bookmarkDataStore.articles

    override fun getCardItem(parentPosition: Int, childPosition: Int): CardItem? =
        bookmarkDataStore.getCardItem(parentPosition, childPosition)

    override fun getFeedData(parentPosition: Int): FeedData? =
        bookmarkDataStore.findData(parentPosition)

    fun loadBookMarks() {
        // A request made during a pending load or delete is dropped, not queued.
        if (loadObserver.isRunning()) return

        baseBookmarkDaoImpl.loadBookMarks(loadObserver)
    }

    override fun onCleared() {
        super.onCleared()
        analyticManager.close()
    }

    override fun sendCategoryClick(
        level2SiteName: String,
        screenName: String,
        pageName: String,
        pagination: Int
    ) {
        onAnalyticClickedListener.sendCategoryClick(
            level2SiteName,
            screenName,
            pageName,
            pagination
        )
    }

    fun observeLoadBookmarksLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: BookmarksLiveDataObservers
    ) {
        this.bookmarkActionLiveData.observe(lifecycleOwner, observer)
    }

    override fun onBookmarkClick(parentPosition: Int, childPosition: Int) {
        // The body runs on coroutineDispatcher, Dispatchers.IO by default. Because that is off the
        // main thread, the error below uses postValue; assigning value there would throw.
        viewModelScope.launch(coroutineDispatcher) {
            if (canBookmarkUseCase.canRemoveBookmark()) {
                // Only parentPosition is used to find the card, and childPosition is ignored.
                bookmarkDataStore.getCardItem(parentPosition)?.articleData?.let {
                    // The remove event is sent before the id and in-progress checks, so it still
                    // fires when the delete is skipped.
                    analyticManager.sendRemoveBookmark(it)

                    it.id?.apply {
                        // return@launch ends the coroutine, dropping this click.
                        if (loadObserver.isRunning()) return@launch
                        baseBookmarkDaoImpl.deleteBookmark(this, loadObserver)
                    }
                }
            } else {
                // Reached when canRemoveBookmark is false. It reports LIMIT_ERROR with an empty
                // message instead of deleting.
                bookmarkActionLiveData.postValue(BookmarkAction.Error(BookmarkException("", BookmarkExceptionType.LIMIT_ERROR)))
            }
        }
    }

    override fun sendCarouselSwiped(position: Int) = onAnalyticClickedListener.sendCarouselSwiped(position)
    override fun sendShare(articleData: ArticleData) = onAnalyticClickedListener.sendShare(articleData)
}

/*
 * Runs the view layer of a section feed screen: it inflates the layout, puts one FeedAdapter in a
 * RecyclerView, and turns feed, bookmark and podcast player states into changes on screen.
 * inflate() must run before any method that reads binding, and dispose() ends that window.
 * Pull-to-refresh and the endless-scroll listener both report to viewCallback, which forwards to
 * the listener given in setOnSectionFeedViewListener. When data is rendered, it first passes
 * through PodcastQueuedDownloadUseCase, which adds downloaded and then queued podcasts, before it
 * replaces the adapter's list. The refresh time saved after each render is shown on the next
 * pull-to-refresh.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import sg.com.selsadex.android.card.domains.enums.VideoAudioSettingOption
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.base.error.CommonErrorHandler
import sg.com.selsadex.appbt.data.db.repo.refresh.RefreshTimeRepo
import sg.com.selsadex.appbt.databinding.FragmentSectionFeedBinding
import sg.com.selsadex.appbt.domains.enums.CardColumnSpan
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.utils.BuildConfigProvider
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.beginShimmer
import sg.com.selsadex.appbt.views.author.OnAuthorClickListener
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkState
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.OnSectionFeedViewListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.RecyclerScrollListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFeedViewCallback
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFeedViewOnScrollCallback
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFeedViewOnScrollListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFragmentType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.usecases.PodcastQueuedDownloadUseCase
import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkErrorHandler
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.appbt.views.podcast.PodcastListener
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState
import sg.com.selsadex.appbt.views.webView.WebViewCallback
import sg.com.selsadex.uikit.main.ui.recylerview.EndlessScrollListener
import sg.com.selsadex.uikit.main.ui.view.NestedRecycleViewScrollableHost
import sg.com.selsadex.uikit.main.ui.view.NestedScrollableHost

/**
 * The class is open, and the layout manager, item decoration, recycler setup, list loading and
 * refresh banner can all be overridden by subclasses.
 */
open class SectionFeedViewImpl(
    private val commonErrorHandler: CommonErrorHandler,
    private val refreshTimeRepo: RefreshTimeRepo,
    private val bookmarkErrorHandler: BookmarkErrorHandler,
    private val podcastUseCase: PodcastQueuedDownloadUseCase,
) : SectionFeedView {

    /**
     * setupRecyclerView attaches this same instance, and many methods below reach it again through
     * binding.recyclerView.adapter with a cast, so they need that adapter to still be attached.
     */
    override val feedAdapter = FeedAdapter()
    /**
     * Serves as the swipe-refresh listener and backs the endless-scroll listener, so a pull and a
     * scroll to the end both reach the same OnSectionFeedViewListener.
     */
    val viewCallback = SectionFeedViewCallback()
    private var _binding: FragmentSectionFeedBinding? = null
    private var podcastListener: PodcastListener? = null

    // Only valid between inflate() and dispose()
    val binding: FragmentSectionFeedBinding
        get() = _binding!!

    /**
     * Gets first, completely visible and last positions on each scroll, but forwards only the
     * first and last to the adapter, which uses them to update its visible items.
     */
    private val scrollCallback = SectionFeedViewOnScrollCallback(
        object : SectionFeedViewOnScrollListener {
            override fun updateItemVisiblePositions(
                firstVisiblePosition: Int,
                completelyVisiblePosition: Int,
                lastVisiblePosition: Int
            ) {
                feedAdapter.updateVisibleAdapterPosition(
                    firstVisiblePosition,
                    lastVisiblePosition,
                    binding.recyclerView
                )
            }

        }
    )

    override fun changeState(state: SectionFeedView.State) {
        when (state) {
            is SectionFeedView.State.LoadingData -> {
                val view = binding.root
                val sectionFeedId = state.sectionFeed
                // There are three cases. If the shimmer is already showing, the load is already
                // displayed. If no pull is in progress, it is a fresh load, so the shimmer starts.
                // If a pull is in progress and the build is not one of the two pub variants, the
                // last refresh time is shown. In those two variants a pull shows only the spinner.
                if (binding.shimmerSectionFeedView.isVisible) {
                    //do nothing
                } else if (!binding.swipeRefreshLayout.isRefreshing) {
                    binding.shimmerSectionFeedView.beginShimmer()
                } else if (!BuildConfigProvider.isSTPub() && !BuildConfigProvider.isZBPub()) {
                    showRefreshLayout(view, sectionFeedId)
                }
            }
            is SectionFeedView.State.RenderData -> {
                val sectionFeedId = state.sectionFeed
                loadCompleteView(
                    state.data,
                    state.childPosition,
                    state.sectionFragmentType,
                    sectionFeedId
                )
                // Rendering ends both the pull spinner and the last-updated banner, and saves the
                // current time so the next pull can show when this section was last loaded.
                binding.swipeRefreshLayout.isRefreshing = false
                binding.refreshLayout.root.isGone = true
                refreshTimeRepo.saveSectionFeedRefreshTime(
                    sectionFeedId,
                    Calendar.getInstance().timeInMillis
                )
                if (state.isMediaPodcast) {
                    // Uses a safe call, so it does nothing when there is no binding. This class
                    // only ever makes the playlist button visible and never hides it.
                    _binding?.playlist?.root?.isVisible = true
                }
            }
            is SectionFeedView.State.Error -> {
                val ex = state.ex
                binding.swipeRefreshLayout.isRefreshing = false
                // Hides the shimmer so a failed first load does not leave the skeleton on screen.
                binding.shimmerSectionFeedView.isGone = true
                commonErrorHandler.handle(binding.root.context, ex)
            }
            is SectionFeedView.State.EndOfFeed -> {
                // Append a single end-of-feed card after the last item
                val adapter = binding.recyclerView.adapter as FeedAdapter
                // An empty list gets no end card. A list that already ends in one is left as it
                // is, so repeated EndOfFeed states add only one card. For example, for [A, B] the
                // result is [A, B, END], and a second EndOfFeed leaves [A, B, END] unchanged.
                val existingList = adapter.feedDataList
                if (existingList.isEmpty()) return
                val lastViewType = existingList.last().type
                if (lastViewType == CardType.END_OF_FEED) return
                val cardDataItems = arrayListOf(
                    CardData(
                        columnSpan = CardColumnSpan.FULL_WIDTH.toInt()
                    )
                )
                adapter.addItem(
                    FeedData(
                        type = CardType.END_OF_FEED,
                        listData = cardDataItems
                    )
                )
            }
            is SectionFeedView.State.UpdateRefreshTime -> {}
        }
    }

    /**
     * Only bookmark errors are acted on here, and every other bookmark state is ignored.
     */
    override fun changeState(state: BookmarkState.State) {
        when(state) {
            is BookmarkState.State.Error -> {
                val ex = state.ex
                bookmarkErrorHandler.handle(binding.root.context, ex)
            }
            else -> {}
        }
    }

    /**
     * The adapter is read through binding, so it has to be disposed and detached before _binding
     * is cleared. A second call throws, because binding is null by then. The static pager
     * references on the nested-scroll hosts are cleared so they stop pointing at this screen's
     * views.
     */
    override fun dispose() {
        val feedAdapter = binding.recyclerView.adapter as FeedAdapter
        feedAdapter.dispose()
        binding.recyclerView.adapter = null
        bookmarkErrorHandler.dispose()
        _binding = null
        NestedRecycleViewScrollableHost.currentViewPager = null
        NestedScrollableHost.rootViewpager = null
        scrollCallback.dispose()
    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the caller attaches the returned root.
        _binding = FragmentSectionFeedBinding.inflate(inflater, container, false)
        // Must run before the layout manager is read below, because setupRecyclerView is what
        // installs it. The null check covers a subclass that leaves none.
        setupRecyclerView()
        binding.swipeRefreshLayout.setOnRefreshListener(viewCallback)
        val layoutManager = binding.recyclerView.layoutManager
        if (layoutManager != null) scrollCallback.setLayoutManager(layoutManager)
        binding.recyclerView.addOnScrollListener(scrollCallback)
        return binding.root
    }

    override fun onChange(state: PodcastPlayerState) {
        feedAdapter.updatePodcast(state)
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grid layouts pass this check too. The
     * adapter is marked visible first, then told which range is on screen.
     */
    override fun playVisibleVideos() {
        val rv = binding.recyclerView
        if (rv.layoutManager is LinearLayoutManager) {
            feedAdapter.setViewVisible(true)
            val firstPos =
                (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastPos =
                (rv.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            feedAdapter.updateVisibleAdapterPosition(firstPos, lastPos, rv)
        }
    }

    /**
     * Mirrors playVisibleVideos: the adapter is marked not visible, then the on-screen range is
     * passed to stopVideosOnPause.
     */
    override fun stopVisibleVideos() {
        val rv = binding.recyclerView
        if (rv.layoutManager is LinearLayoutManager) {
            feedAdapter.setViewVisible(false)
            val firstPos =
                (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastPos =
                (rv.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            feedAdapter.stopVideosOnPause(firstPos, lastPos, rv)
        }
    }

    override fun setOnPodcastListener(listener: PodcastListener) {
        podcastListener = listener
        feedAdapter.setPodcastListener(listener)
    }

    override fun setOnSectionFeedViewListener(listener: OnSectionFeedViewListener) {
        viewCallback.setListener(listener)
    }

    override fun setWebViewCallback(callback: WebViewCallback) {
        val adapter = binding.recyclerView.adapter
        (adapter as FeedAdapter).setWebViewCallback(callback)
    }

    override fun setOnClickPlaylistListener(onClick: () -> Unit) {
        // The safe call makes this a silent no-op if it runs before inflate() or after dispose().
        _binding?.playlist?.root?.setOnClickListener { onClick() }
    }

    override fun updateAutoPlayVideoAudioOption(option: VideoAudioSettingOption) {
        feedAdapter.updateAutoPlayVideoAudioSettingOption(option)
    }

    /**
     * Each call adds one more child, so calling it twice leaves two views in the toolbar.
     */
    override fun setToolbar(view: View) {
        binding.toolbar.isVisible = true
        binding.toolbar.addView(view)
    }

    override fun setOnAdapterClickListener(
        listener: OnFeedAdapterClickListener,
        childListener: OnFeedAdapterChildClickListener
    ) {
        val adapter = binding.recyclerView.adapter as FeedAdapter
        adapter.setOnAdapterClickListener(listener)
        adapter.setOnAdapterChildClickListener(childListener)
    }

    override fun setOnAuthorClickListener(listener: OnAuthorClickListener) {
        (binding.recyclerView.adapter as FeedAdapter).setOnAuthorClickListener(listener)
    }

    /**
     * The adapter's page comes from childPosition and sectionFragmentType. The list then goes
     * through two steps, and the result of inserting downloaded podcasts is the input for
     * inserting queued ones. The auto-play flag is reset before setAll replaces the whole list,
     * and only then is the shimmer hidden.
     */
    open fun loadCompleteView(
        list: List<FeedData>,
        childPosition: Int,
        sectionFragmentType: SectionFragmentType,
        sectionFeed: String = ""
    ) {
        (binding.recyclerView.adapter as FeedAdapter)
            .setPage(Utils.getPageValue(childPosition, sectionFragmentType))
        val downloadedPodcastFeedList =
            podcastUseCase.insertDownloadedPodcast(
                sectionFragmentType,
                childPosition,
                list,
                sectionFeed
            )

        val queuedPodcastFeedList = podcastUseCase.insertQueuedPodcast(
            sectionFragmentType,
            childPosition,
            downloadedPodcastFeedList,
            sectionFeed
        )

        val feedAdapter = binding.recyclerView.adapter as FeedAdapter
        feedAdapter.updateAutoPlayInitialized(false)
        feedAdapter.setAll(queuedPodcastFeedList)
        binding.shimmerSectionFeedView.isGone = true
    }

    /**
     * Grid and linear managers are both passed to the endless listener, and any other manager type
     * leaves it without one. The manager is set on the RecyclerView after that.
     */
    open fun setupRecyclerView() {
        binding.recyclerView.apply {
            adapter = feedAdapter
            val listener: EndlessScrollListener =
                RecyclerScrollListener(viewCallback)
            val lm =
                getLayoutManager(context)
            if (lm is GridLayoutManager) {
                listener.setLayoutManager(lm)
            } else if (lm is LinearLayoutManager) {
                listener.setLayoutManager(lm)
            }
            layoutManager = lm
            addOnScrollListener(
                listener
            )
            // A subclass that returns null gets no divider.
            getRecyclerViewItemDecoration(context)?.let { addItemDecoration(it) }
        }
    }

    /**
     * The spinner is turned on first. A stored time of 0L means this section has never been saved,
     * so the banner stays hidden. Any other value, such as the millis saved on the last render, is
     * formatted into the banner text.
     */
    open fun showRefreshLayout(view: View, sectionFeed: String) {
        binding.swipeRefreshLayout.isRefreshing = true
        val lastSaveTime = refreshTimeRepo.getSectionFeedRefreshTime(sectionFeed)
        if (lastSaveTime == 0L) return
        binding.refreshLayout.updatedTime.text =
            refreshTimeRepo.getRefreshTimeString(view.context, lastSaveTime)
        binding.refreshLayout.root.isVisible = true
    }

    /**
     * Defaults to a vertical list. Subclasses override this to use a grid, which setupRecyclerView
     * also handles.
     */
    open fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    open fun getRecyclerViewItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return SectionFeedRecyclerViewBottomLineDivider(context)
    }

    /**
     * Tells the adapter whether this fragment is on screen, and the adapter uses that for ad
     * requests.
     */
    override fun setViewVisibleForAdsRequest(viewVisible: Boolean) {
        (binding.recyclerView.adapter as FeedAdapter).setFragmentIsInView(viewVisible)
    }
}

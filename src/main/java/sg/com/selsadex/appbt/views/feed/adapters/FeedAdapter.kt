/*
 * Adapter for a feed list: each FeedData row's type picks its view holder through an injected
 * factory, and its cards are bound into that holder. Ad rows share state with the ads holders:
 * banners that holders hand back through onAdsListener are kept in adsBanners and reused by ad
 * unit id on later binds. All kept banners are destroyed in dispose. Visibility and autoplay flags
 * are set by the hosting screen and gate how the injected video handler starts, stops or disposes
 * video views. Bookmark, podcast and ad-request changes arrive as payloads and go through the
 * three-argument onBindViewHolder to visitors or partial rebinds.
 */
package sg.com.selsadex.appbt.views.feed.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.android.card.domains.enums.VideoAudioSettingOption
import sg.com.selsadex.android.card.models.AutoPlayVideoData
import sg.com.selsadex.appbt.domains.findPositions
import sg.com.selsadex.appbt.domains.updateBookmark
import sg.com.selsadex.appbt.domains.enums.CardColumnSpan
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.domains.listeners.OnAdsListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.author.OnAuthorClickListener
import sg.com.selsadex.appbt.views.feed.FeedVisibleVideoViewsHandler
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.appbt.views.feed.viewholders.AdsViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.BaseCardViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.BasePodcastItemViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.BaseViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.viewholderfactory.BaseViewHolderFactory
import sg.com.selsadex.appbt.views.feed.viewholders.visitors.FireAdsRequestVisitor
import sg.com.selsadex.appbt.views.feed.viewholders.visitors.ScrollChildVisitor
import sg.com.selsadex.appbt.views.podcast.PodcastListener
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState
import sg.com.selsadex.appbt.views.webView.WebViewCallback
import sg.com.selsadex.moduleads.BannerAdsView
import sg.com.selsadex.network.model.CardItem
import sg.com.selsadex.uikit.main.ui.recylerview.CommonRecyclerView

/**
 * Koin resolves the video handler and the view holder factory lazily, on first use, through the
 * delegates below.
 */
open class FeedAdapter : RecyclerView.Adapter<BaseViewHolder>(), KoinComponent {

    var clickListener: OnFeedAdapterClickListener? = null
    var childClickListener: OnFeedAdapterChildClickListener? = null
    var authorClickListener: OnAuthorClickListener? = null
    /**
     * Works out which visible positions should autoplay, and stops or disposes their video views.
     */
    private val feedVisibleVideoViewsHandler: FeedVisibleVideoViewsHandler by inject()
    private var podcastListener: PodcastListener? = null

    val viewHolderFactory: BaseViewHolderFactory by inject()
    /**
     * One entry per adapter row; its type is the view type and its listData holds the cards bound
     * into the holder. The list is public and mutable, so an outside change must be followed by a
     * notify call.
     */
    val feedDataList = ArrayList<FeedData>()
    var webCallback: WebViewCallback? = null
    private var searchTerm: String? = null
    private var stocksBackground: Boolean = false

    /**
     * Passed to ads holders through setRequestAdsOnBind, so a fresh ad is requested on bind only
     * while the fragment is in view.
     */
    private var fragmentIsInView: Boolean = false
    /**
     * Gates autoplay updates and video disposal on detach, and is copied into the autoplay data
     * seeded for row 0.
     */
    private var viewVisible = false
    /**
     * Once true, later binds of row 0 no longer seed autoplay data.
     */
    private var autoPlayInitialized: Boolean = false

    var pageInfo: String = ""

    /**
     * A set, so handing back the same banner twice keeps one entry; banners stay here until
     * dispose destroys them.
     */
    private val adsBanners = mutableSetOf<BannerAdsView>()
    // The banner each ads holder shows, so a kept banner is bound into one holder only.
    private val holderBanners = mutableMapOf<BaseViewHolder, BannerAdsView>()
    /**
     * Given to every holder at creation, so each banner a holder destroys becomes reusable by ad
     * unit id.
     */
    var onAdsListener = object : OnAdsListener {
        override fun onDestroyBanner(adsBanner: BannerAdsView) {
            adsBanners.add(adsBanner)
        }
    }

    fun setOnAdapterChildClickListener(listener: OnFeedAdapterChildClickListener) {
        childClickListener = listener
    }

    fun setOnAdapterClickListener(listener: OnFeedAdapterClickListener) {
        clickListener = listener
    }

    fun setOnAuthorClickListener(listener: OnAuthorClickListener) {
        authorClickListener = listener
    }

    fun setPage(page: String) {
        pageInfo = page
    }

    fun setPodcastListener(listener: PodcastListener) {
        podcastListener = listener
    }

    fun setWebViewCallback(webViewCallback: WebViewCallback) {
        webCallback = webViewCallback
    }

    fun setSearchTerm(term: String?) {
        searchTerm = term
    }

    fun setStocksBackground() {
        stocksBackground = true
    }

    override fun getItemCount() = feedDataList.size

    /**
     * CardType as an Int; onCreateViewHolder maps it back with CardType.toType.
     */
    override fun getItemViewType(position: Int): Int {
        return feedDataList[position].type.toInt()
    }

    /**
     * Only the new last index is notified; with three rows the new one is inserted at 3.
     */
    fun addItem(feedData: FeedData) {
        feedDataList.add(feedData)
        notifyItemInserted(feedDataList.size - 1)
    }

    /**
     * Visits rows with at least one bookmarked card. Their cards are reset here only when the row
     * holds more than one. The article of the row's first item then goes through the member
     * updateBookmark, which marks every matching card and refreshes its row.
     */
    fun clearAllBookmarks() {
        feedDataList.filter { it.listData.isNotEmpty() && it.listData.map { it.isBookmark }.contains(true) }.forEach {
            val article = (it.listItems[0] as CardItem).articleData

            if (it.listData.isNotEmpty() && it.listData.size > 1) {
                it.listData.forEach { card ->
                    card.isBookmark = false
                }
            }

            if (article != null ) {
                updateBookmark(
                    articleId = article.id,
                    status = false
                )
            }
        }
    }
    /**
     * Destroys every kept banner and drops holder links, so later binds request fresh ads; also
     * called when the fragment leaves view.
     */
    open fun dispose() {
        adsBanners.forEach { banner ->
            banner.destroy()
        }
        adsBanners.clear()
        holderBanners.clear()
        podcastListener = null
    }

    /**
     * The first card decides the span of the whole row; a row with no cards gets the default span.
     */
    fun getItemColumnSpan(position: Int): Int {
        val listData = feedDataList[position].listData
        return if (listData.isEmpty()) {
            CardColumnSpan.DEFAULT.toInt()
        } else {
            listData[0].columnSpan
        }
    }

    /**
     * Video views are released before the adapter leaves the list.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        feedVisibleVideoViewsHandler.disposeVideoViews(recyclerView)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Copies the given elements, so later changes to temp do not reach the adapter; every row is
     * then redrawn.
     */
    fun setAll(temp: List<FeedData>) {
        feedDataList.clear()
        feedDataList.addAll(temp)
        notifyDataSetChanged()
    }

    /**
     * Ad rows refresh only on a change from out of view to in view. A row whose ad unit id matches
     * a kept banner gets a FireAdsRequest payload, and any other ad row gets a full rebind.
     * Rebinds run on a later layout pass, after the flag below is set, so they bind with it true.
     */
    fun setFragmentIsInView(fragmentIsInView: Boolean) {
        if (fragmentIsInView) {
            if (!this.fragmentIsInView) {
                feedDataList.forEachIndexed { index, feed ->
                    if (feed.type == CardType.ADS) {
                        var fired = false

                        this.adsBanners.forEach {
                            // Each matching banner sends its own payload, so two kept banners with
                            // one id notify the row twice.
                            if (it.getAdUnitId() == (feed.listItems[0] as? CardItem)?.advertisementData?.adUnitId) {
                                notifyItemChanged(index, FireAdsRequestVisitor.FireAdsRequest())
                                fired = true
                            }
                        }

                        if (!fired) {
                            notifyItemChanged(index)
                        }
                    }
                }
            }
            this.fragmentIsInView = true
        } else {
            this.fragmentIsInView = false
            // Leaving view destroys all kept banners; later ad binds then request new ads.
            dispose()
        }
    }

    fun setViewVisible(isResumed: Boolean) {
        this.viewVisible = isResumed
    }
    fun updateAutoPlayInitialized(initialized:Boolean) {
        autoPlayInitialized = initialized
    }
    /**
     * Hands the visible range to the handler, which stops every video in it.
     */
    fun stopVideosOnPause(
        firstVisiblePosition: Int,
        lastVisiblePosition: Int,
        rvFeed: CommonRecyclerView
    ) {
        feedVisibleVideoViewsHandler.stopAllVisibleVideos(
            firstVisiblePosition,
            lastVisiblePosition,
            rvFeed
        )
    }

    /**
     * findPositions gives (row, card index) pairs for this article. Each card's flag is set, and
     * then its row gets a ChildPositionChanged payload with the card index. The payload path
     * rebinds the row and then runs ScrollChildVisitor.
     */
    fun updateBookmark(
        articleId: String, status: Boolean
    ) {
        feedDataList.findPositions(articleId).forEach { pair ->
            feedDataList.updateBookmark(
                position = pair,
                status = status
            )
            notifyItemChanged(pair.first, ScrollChildVisitor.ChildPositionChanged(pair.second))
        }
    }

    /**
     * Only the four player states carry data; any other state returns without changes. Pause and
     * Playing set isPlaying on the state's data before it is matched.
     */
    fun updatePodcast(state: PodcastPlayerState) {
        with(state) {
            val data = when (this) {
                is PodcastPlayerState.Buffering -> {
                    this.data
                }
                is PodcastPlayerState.Ended -> {
                    this.data
                }
                is PodcastPlayerState.Pause -> {
                    this.data.isPlaying = false
                    this.data
                }
                is PodcastPlayerState.Playing -> {
                    this.data.isPlaying = true
                    this.data
                }
                else ->
                    null
            }?: return

            feedDataList.forEachIndexed { index, parentFeedData ->
                val cardItem = parentFeedData.listData.firstOrNull() ?: return@forEachIndexed
                // Matches by equality on the first card's podcast data; every matching row is
                // updated, not only the first.
                if ( cardItem.podcastData == data) {

                    // On pause, keep the queued flag of the podcast already held by the card
                    if(state is PodcastPlayerState.Pause) {
                        data.isQueued = cardItem.podcastData.isQueued
                    }
                    // The card now holds the state's own object, so later state changes to it are
                    // seen by the card.
                    cardItem.podcastData = data
                    // The state itself is the payload, so podcast holders rebind without a full
                    // refresh.
                    notifyItemChanged(index, state)
                }
            }
        }
    }

    fun updateVisibleAdapterPosition(
        firstVisiblePosition: Int,
        lastVisiblePosition: Int,
        rvFeed: CommonRecyclerView
    ) {

        // The map's keys are adapter positions and its values go to the holder with the current
        // audio setting. A position with no attached holder gives null and is skipped.
        if (viewVisible) { // Don't update is fragment is not visible
            val map =
                feedVisibleVideoViewsHandler.getVideoPositionsForAutoPlay(
                    firstVisiblePosition,
                    lastVisiblePosition,
                    rvFeed
                )
            map?.forEach {
                val videoView = rvFeed.findViewHolderForAdapterPosition(it.key)
                if (videoView is BaseCardViewHolder) {
                    if (videoView.isAutoplayView()) {
                        videoView.updateVisibleAutoplayVideoView(
                            it.value,
                            videoAudioSetting
                        )
                    }
                }
            }
        }
    }
    /**
     * Starts muted; used both for the first autoplay seed and for visible autoplay updates.
     */
    private var videoAudioSetting: VideoAudioSettingOption = VideoAudioSettingOption.MUTE_VOLUME
    fun updateAutoPlayVideoAudioSettingOption(videoAudioSettingOption: VideoAudioSettingOption) {
        videoAudioSetting = videoAudioSettingOption
    }
    /**
     * Listeners and pageInfo are passed at creation, so setting them later does not reach holders
     * that already exist.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        viewHolderFactory.make(
            CardType.toType(viewType),
            parent,
            clickListener,
            childClickListener,
            pageInfo,
            onAdsListener,
            authorClickListener,
            webCallback,
            podcastListener
        )

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        // While hidden, detached holders keep their video views.
        if (viewVisible) { // Don't update is fragment is not visible
            feedVisibleVideoViewsHandler.disposeVideoView(holder)
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val data = feedDataList[position]
        // The query is only pushed when one has been set.
        searchTerm?.let(holder::setSearchQuery)
        holder.setCardDataListExtra(data)
        holder.applyStocksBackground = stocksBackground
        if (data.type != CardType.ADS) {
            holder.bind(data.listData)
            val cardList = data.listData
            // Seeds autoplay once, on the first card of row 0, and only when that holder is an
            // autoplay view. The flag flips first, so later binds of row 0 leave autoPlayVideoData
            // as it is.
            if (position == 0) {
                if (!autoPlayInitialized) {
                    if (holder is BaseCardViewHolder) {
                        if (holder.isAutoplayView()) {
                            if (cardList.isNotEmpty()) {
                                cardList.getOrNull(0)?.let {
                                    updateAutoPlayInitialized(true)
                                    it.autoPlayVideoData = AutoPlayVideoData(
                                        isAutoPlayVideoEnabled = true,
                                        isViewVisible = viewVisible,
                                        audioSettingOption = videoAudioSetting
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Ads cards reuse a banner kept from an earlier destroy when its ad unit id matches and
            // no other holder shows it. The return skips the fresh ad request and the
            // podcast-container step below.
            this.adsBanners.forEach {
                // With two ad rows of one unit id and one kept banner, the first to bind takes the
                // banner; the second finds it owned and requests a fresh ad.
                if (it.getAdUnitId() == (data.listItems[0] as? CardItem)?.advertisementData?.adUnitId
                    && holderBanners.none { (other, banner) -> other !== holder && banner === it }) {
                    holderBanners[holder] = it
                    (holder as AdsViewHolder).bindAds(it)

                    return
                }
            }
            (holder as AdsViewHolder).setRequestAdsOnBind(fragmentIsInView).bind(data.listData)
            // Records the banner this holder now shows, if any, so a kept banner with that id is
            // not bound into a second holder.
            holder.adsView?.let { holderBanners[holder] = it }
        }

        // These rows stay in the list but take no space, with zero size and GONE. Their own view
        // types mean a holder collapsed here is only reused for the same type.
        if (data.type == CardType.CONTAINER_PODCAST_QUEUED || data.type == CardType.CONTAINER_PODCAST_DOWNLOAD) {
            holder.itemView.visibility = View.GONE
            val param = RecyclerView.LayoutParams(
                0, 0
            )
            holder.itemView.layoutParams = param
        }
    }


    /**
     * Empty payloads mean a full bind. Otherwise each payload is handled in turn, but the visitors
     * get the whole payload list. The base call runs the two-argument bind, so child changes and
     * unknown payloads rebind the whole row.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                when (it) {
                    is ScrollChildVisitor.ChildPositionChanged -> {
                        super.onBindViewHolder(holder, position, payloads)
                        holder.accept(
                            ScrollChildVisitor(payloads.toMutableList())
                        )
                    }
                    is FireAdsRequestVisitor.FireAdsRequest -> {
                        holder.accept(
                            FireAdsRequestVisitor(payloads.toMutableList())
                        )
                    }
                    is PodcastPlayerState -> {
                        // All four player states rebind the podcast holder with the row's cards;
                        // other holders ignore podcast payloads.
                        if (holder is BasePodcastItemViewHolder) {
                            when (it) {
                                is PodcastPlayerState.Buffering -> {
                                    holder.bind(feedDataList[position].listData)
                                }
                                is PodcastPlayerState.Ended -> {
                                    holder.bind(feedDataList[position].listData)
                                }
                                is PodcastPlayerState.Pause -> {
                                    holder.bind(feedDataList[position].listData)
                                }
                                is PodcastPlayerState.Playing -> {
                                    holder.bind(feedDataList[position].listData)
                                }
                                else  -> {
                                }
                            }
                        }
                    }
                    else -> {
                        super.onBindViewHolder(holder, position, payloads)
                    }
                }
            }
        }
    }
}

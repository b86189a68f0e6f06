/*
 * Defines the contract for the section feed screen's view. The view inflates its layout and takes
 * listeners for feed clicks, authors, playlist, web view and podcast events. It also starts and
 * stops visible videos, sets the ads visibility flag and renders each State passed to changeState.
 * State is a closed set of render, loading, error, refresh-time and end-of-feed cases. The view
 * also exposes its FeedAdapter and inherits bookmark and podcast state handling from BookmarkState
 * and PodcastStateView.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.android.card.domains.enums.VideoAudioSettingOption
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.author.OnAuthorClickListener
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkState
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.OnSectionFeedViewListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFragmentType
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.appbt.views.podcast.PodcastListener
import sg.com.selsadex.appbt.views.podcast.PodcastStateView
import sg.com.selsadex.appbt.views.webView.WebViewCallback

interface SectionFeedView: BookmarkState, PodcastStateView {
    /**
     * Sealed, so a when over State in changeState can cover every case without an else branch.
     */
    sealed class State {
        class RenderData(
            val sectionFeed: String,
            val data: List<FeedData>,
            val childPosition: Int,
            val sectionFragmentType: SectionFragmentType,
            val isMediaPodcast: Boolean,
        ): State()

        class LoadingData(val sectionFeed: String): State()
        class Error(val ex: Throwable) : State()
        /**
         * Defaults to 0 when no refresh time is passed.
         */
        class UpdateRefreshTime(val sectionFeedRefreshTime: Long = 0): State()
        class EndOfFeed(val sectionFeed: String): State()
    }

    fun setToolbar(view: View)
    fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    fun setOnSectionFeedViewListener(listener: OnSectionFeedViewListener)
    fun playVisibleVideos()
    fun stopVisibleVideos()
    fun setWebViewCallback(callback: WebViewCallback)
    fun updateAutoPlayVideoAudioOption(option: VideoAudioSettingOption)
    /**
     * Applies one State value; what each case shows is up to the implementation.
     */
    fun changeState(state: State)
    fun dispose()
    fun setViewVisibleForAdsRequest(viewVisible: Boolean)
    fun setOnClickPlaylistListener(onClick: () -> Unit)
    fun setOnAdapterClickListener(
        listener: OnFeedAdapterClickListener,
        childListener: OnFeedAdapterChildClickListener,
    )
    fun setOnAuthorClickListener(listener: OnAuthorClickListener)
    /**
     * Has an empty default body, so implementations may skip podcast listeners.
     */
    fun setOnPodcastListener(listener: PodcastListener) {}
    val feedAdapter: FeedAdapter
}

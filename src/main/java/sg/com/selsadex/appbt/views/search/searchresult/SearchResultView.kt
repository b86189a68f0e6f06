/*
 * Declares the contract between the search-result screen and its view layer: the view takes a
 * `State` to render, inflates its layout, and wires up click, section-feed and filter listeners.
 * It also inherits the bookmark contract from `BookmarkState`. The nested types carry the states
 * the view can show and map the two sort filters to their radio buttons.
 */
package sg.com.selsadex.appbt.views.search.searchresult

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkState
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.OnSectionFeedViewListener
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.network.model.Section

interface SearchResultView : BookmarkState {
    fun changeState(state: State)

    fun setFeedAdapterClickListener(listener: OnFeedAdapterClickListener, childListener: OnFeedAdapterChildClickListener)

    /**
     * Sealed, so a `when` over `changeState` input can cover every case: section feeds, loading,
     * finished results or an error.
     */
    sealed class State {
        class SectionFeeds(val section: Section) : State()
        class LoadingView : State()
        class SearchComplete(val list: List<FeedData>) : State()
        // The error state carries a `Context` with the throwable.
        class Error(val context: Context, val ex: Throwable) : State()
    }

    fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    fun setSearchTerm(query: String)
    fun setAdapter(feedAdapter: FeedAdapter)
    /**
     * Empty default bodies let implementations skip these two hooks unless their layout needs
     * them.
     */
    fun setupStockName(name: String) { }
    fun hideSearchWord() { }
    fun setSectionFeedListener(onSectionFeedViewListener: OnSectionFeedViewListener)
    fun setViewVisibleForAdsRequest(viewVisible: Boolean)
    fun setSearchFilterCheckedListener(onSearchFilterChangedListener: OnSearchFilterChangedListener)

    /**
     * `value` holds the layout id of the radio button for each filter, so a checked id can be
     * matched back to its filter.
     */
    enum class SearchFilter(val value: Int) {
        RECENCY(R.id.radioSearchRecent), RELEVANCY(R.id.radioSearchRelevance)
    }
}

/*
 * Defines what a home screen view must offer: its presenter pushes feed load progress through
 * changeState and prayer times through changePrayerState, and wires search, refresh,
 * swipe-to-refresh and feed item click callbacks through the setters. inflate builds the root view
 * from a LayoutInflater, and dispose releases it. Members given empty bodies, such as
 * changePrayerState, setHomeViewListener, updateCTA and changeScreenState, are optional for
 * implementers.
 */
package sg.com.selsadex.appbt.views.bnavigation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.appbt.domains.enums.ActivityType
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.bnavigation.home.listeners.HomeViewListener
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.moduleads.interfaces.CTAAdsClickListener
import sg.com.selsadex.network.model.PrayerTimeData

internal interface HomeView : BookmarkState {

    /**
     * A when over State needs no else branch, since all its subclasses are declared here: loading,
     * failure with its Throwable, or feed data to render.
     */
    sealed class State {
        object LoadingData : State()
        class Error(val ex: Throwable) : State()
        class RenderData(val feedComponentData: FeedComponentData) : State()
    }

    sealed class PrayerState {
        object None : PrayerState()
        class RenderPrayerTime(val timeList: List<PrayerTimeData>) : PrayerState()
    }

    fun changeState(state: State)

    fun changePrayerState(prayerState: PrayerState) {}

    fun setHomeViewListener(homeViewListener: HomeViewListener) {}

    fun setClickListener(listenerSearch: View.OnClickListener)

    fun setRefreshClickListener(listenerRefresh: View.OnClickListener)

    fun setFeedAdapter(feedAdapter: FeedAdapter)

    fun setSwipeRefreshLayoutListener(callback: () -> Unit)

    fun dispose()

    fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    fun setOnFeedAdapterChildClickListener(listener: OnFeedAdapterChildClickListener)

    fun setOnFeedAdapterClickListener(listener: OnFeedAdapterClickListener)

    fun updateCTA(ctaHomeClickListener: CTAAdsClickListener) {}

    fun changeScreenState(activityType: ActivityType) {}
}

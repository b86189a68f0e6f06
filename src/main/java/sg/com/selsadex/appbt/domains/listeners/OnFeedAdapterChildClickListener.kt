/*
 * Click callbacks for items nested inside a feed row, each addressed by the row's parent position
 * and the child's position within it. The mute and podcast hooks have empty default bodies, so
 * implementers override only the ones they handle.
 */
package sg.com.selsadex.appbt.domains.listeners

import sg.com.selsadex.android.card.domains.enums.VideoAudioSettingOption
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback
import sg.com.selsadex.podcast.data.model.PodcastType

interface OnFeedAdapterChildClickListener {

    /**
     * mute unmute video audio
     */
    fun onAutoPlayUnmuteButtonClicked(option: VideoAudioSettingOption) {}

    fun rootClicked(parentPosition: Int, childPosition: Int)

    fun bookmarkClicked(parentPosition: Int, childPosition: Int)

    fun categoryClicked(parentPosition: Int, childPosition: Int)

    fun shareClicked(parentPosition: Int, childPosition: Int)

    /**
     * Unlike the other click callbacks, this one takes a single position and no parent/child pair.
     */
    fun carouselSwiped(position: Int)

    /**
     * PODCAST LISTENERS
     */
    fun onPodcastHorizontalPlayClicked(position: Int, type: PodcastType) {}

    /**
     * Does nothing unless overridden, so by default the callback is never invoked.
     */
    fun onPodcastCloseClicked(
            position: Int,
            viewType: PodcastType,
            callback: PodcastUpdateCallback
    ) {
    }
}

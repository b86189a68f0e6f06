package sg.com.selsadex.appbt.views.feed.viewholders

import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState

/**
 * A feed row that shows a podcast and follows the player's state.
 */
interface BasePodcastItemViewHolder {
    fun updateState(state: PodcastPlayerState)
}

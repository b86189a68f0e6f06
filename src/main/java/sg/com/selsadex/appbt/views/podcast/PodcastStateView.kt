package sg.com.selsadex.appbt.views.podcast

/**
 * A view that follows the podcast player's state.
 */
interface PodcastStateView {
    fun onChange(state: PodcastPlayerState)
}

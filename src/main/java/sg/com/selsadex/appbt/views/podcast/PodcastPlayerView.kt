package sg.com.selsadex.appbt.views.podcast

/**
 * A screen that hosts the podcast player.
 */
interface PodcastPlayerView {
    fun createPodcastPlayer() {}
    fun destroyPodcastPlayer() {}
    fun changeState(state: PodcastPlayerVisibilityState) {}
}

package sg.com.selsadex.appbt.views.podcast

/**
 * Whether the podcast player of the main screen is shown.
 */
sealed class PodcastPlayerVisibilityState {
    object Show : PodcastPlayerVisibilityState()
    object Hide : PodcastPlayerVisibilityState()
}

package sg.com.selsadex.appbt.views.podcast

/**
 * A view that follows the outcome of queue changes.
 */
interface PodcastActionView {
    fun onChange(action: PodcastActionState)
}

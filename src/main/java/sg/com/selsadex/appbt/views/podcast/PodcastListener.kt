package sg.com.selsadex.appbt.views.podcast

/**
 * Told the outcome of a queue or download change made from a feed card.
 */
interface PodcastListener {
    fun onPodcastUpdatedSuccess()
    fun onPodcastUpdatedFailed(error: Throwable)
}

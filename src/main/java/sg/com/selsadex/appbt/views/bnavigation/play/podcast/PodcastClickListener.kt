/*
 * Declares the callbacks a podcast view invokes when the user plays, pauses, queues, downloads or
 * removes a podcast, each keyed by the podcast title.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.podcast

import sg.com.selsadex.podcast.data.model.PodcastType

interface PodcastClickListener {
    fun onPodcastPlayClick(podcastTitle: String, fullScreen: Boolean)
    fun onPodcastPauseClick(podcastTitle: String, fullScreen: Boolean)
    fun onAddQueuedClick(podcastTitle: String)
    fun onAddDownloadClick(podcastTitle: String, fullScreen: Boolean)
    fun onRemoveDownloadClick(podcastTitle: String)
    /**
     * The PodcastType argument carries the list type that the removal applies to.
     */
    fun onRemoveRecentPlayFromListingClick(podcastTitle: String, queued: PodcastType)
    fun onRemoveQueuedFromListingClick(podcastTitle: String, queued: PodcastType)
    fun onRemoveQueuedFromPodcastClick(podcastTitle: String)
    fun onRemoveDownloadedPodcastClick(podcastTitle: String, queued: PodcastType)
}

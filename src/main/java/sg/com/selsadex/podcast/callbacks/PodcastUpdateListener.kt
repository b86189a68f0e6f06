package sg.com.selsadex.podcast.callbacks

import sg.com.selsadex.podcast.data.model.PodcastData
import sg.com.selsadex.podcast.data.model.PodcastType

/**
 * Result of adding a podcast to, or removing it from, the list of [PodcastType].
 */
interface PodcastUpdateListener {
    fun onUpdateSuccess(data: PodcastData, podcastType: PodcastType)

    fun onUpdateFailure(error: Throwable, podcastId: String, podcastType: PodcastType)
}

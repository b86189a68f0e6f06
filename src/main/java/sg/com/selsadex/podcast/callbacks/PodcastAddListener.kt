/*
 * Callbacks for storing a podcast: the stored data, or the error with its id.
 */
package sg.com.selsadex.podcast.callbacks

import sg.com.selsadex.podcast.data.model.PodcastData

interface PodcastAddListener {
    fun onAddSuccess(podcast: PodcastData)

    fun onAddFailure(error: Throwable, podcastId: String)
}

package sg.com.selsadex.podcast.callbacks

import sg.com.selsadex.podcast.data.model.PodcastData

/**
 * Result of loading one of the stored lists (queued, downloaded, recently played).
 */
interface PodcastLoadListener {
    fun onLoadSuccess(podcasts: List<PodcastData>)

    fun onLoadFailure(error: Throwable)
}

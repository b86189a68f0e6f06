/*
 * Callbacks tracing one download: its start, repeated progress as current size against total size,
 * then success or failure by id.
 */
package sg.com.selsadex.podcast.callbacks

import sg.com.selsadex.podcast.data.model.PodcastData

interface PodcastDownloadListener {
    fun onDownloadStart(podcastData: PodcastData)

    fun onDownloadProgress(podcastId: String, currentSize: Long, totalSize: Long)

    fun onDownloadSuccess(podcastData: PodcastData)

    fun onDownloadFailure(podcastId: String, error: Throwable)
}

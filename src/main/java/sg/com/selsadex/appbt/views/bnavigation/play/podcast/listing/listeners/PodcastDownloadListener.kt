package sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.listeners

import sg.com.selsadex.android.card.views.PodcastCardView
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastDownloadCallback
import sg.com.selsadex.appbt.views.podcast.PodcastListener

/**
 * Shows a feed podcast card's download progress and result and tells the podcast listener.
 */
class PodcastDownloadListener(
    private val cardView: PodcastCardView,
    private val podcastListener: PodcastListener?
) : PodcastDownloadCallback {

    override fun onDownloadStarted(podcastId: String) = cardView.updatePodcastDownloading()

    override fun onProgress(podcastId: String, currentSize: Long, totalSize: Long) {
        if (totalSize > 0) cardView.updateDownloadProgress((currentSize * 100 / totalSize).toInt())
    }

    override fun onDownloadSuccess(podcastId: String) {
        cardView.updatePodcastDownloaded()
        podcastListener?.onPodcastUpdatedSuccess()
    }

    override fun onDownloadFailure(error: Throwable) {
        // Back to the Download action as before the tap: updatePodcastUnDownloaded hides the downloading label and bar
        // and shows the action, hide() drops the bar's pending delayed show.
        cardView.progressPodcastDownload.hide()
        cardView.updatePodcastUnDownloaded()
        podcastListener?.onPodcastUpdatedFailed(error)
    }

    override fun onRemoveSuccess(podcastId: String) {
        cardView.updatePodcastUnDownloaded()
        podcastListener?.onPodcastUpdatedSuccess()
    }

    override fun onRemoveFailure(error: Throwable) = podcastListener?.onPodcastUpdatedFailed(error) ?: Unit
}

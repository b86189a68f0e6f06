package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners

/**
 * Progress and outcome of downloading a podcast, or of removing a downloaded one.
 */
interface PodcastDownloadCallback {

    fun onDownloadStarted(podcastId: String)

    fun onProgress(podcastId: String, currentSize: Long, totalSize: Long)

    fun onDownloadSuccess(podcastId: String)

    fun onDownloadFailure(error: Throwable)

    fun onRemoveSuccess(podcastId: String)

    fun onRemoveFailure(error: Throwable)
}

package sg.com.selsadex.podcast.data.model

/**
 * One podcast episode as the app shows, queues, downloads and plays it.
 */
data class PodcastData(
    var podcastId: String = "",
    var header: String = "",
    var title: String = "",
    var description: String = "",
    var posterImage: String = "",
    var url: String = "",
    var filePath: String = "",
    var shareUrl: String = "",
    var duration: Int = 0,
    var episode: String = "",
    var publicationTime: String = "",
    var updatedTime: String = "",
    var isQueued: Boolean = false,
    var isDownloaded: Boolean = false,
    var isRecentPlay: Boolean = false,
    var podcastType: PodcastType = PodcastType.DEFAULT
)

/*
 * Holds one podcast's display, media, sharing and timing fields plus queue, download and playback
 * flags, all mutable with empty, zero or false defaults. Equality and hashing use only podcastId,
 * so instances with the same id but different flags count as equal in sets and map keys.
 */
package sg.com.selsadex.android.card.models

/**
 * The data models for Podcast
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
        var isPlaying: Boolean = false,

        var podcastType: String = "",
) {
    // Two podcasts are the same when their ids match
    override fun equals(other: Any?): Boolean {
        // Since podcastId is var, changing it after adding an instance to a hash-based collection
        // leaves the instance stored under its old hash.
        return if (other is PodcastData) {
            podcastId == other.podcastId
        } else {
            false
        }
    }

    override fun hashCode(): Int = podcastId.hashCode()
}

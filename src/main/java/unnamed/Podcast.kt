package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One podcast episode in the local library (queue, downloads, recently played). */
@Entity(tableName = "podcasts")
data class Podcast(
    @PrimaryKey var podcastId: String,
    var header: String,
    var title: String,
    var description: String,
    var posterImage: String,
    var url: String,
    var shareUrl: String,
    var duration: Int,
    var episode: String,
    var publicationTime: String,
    var updatedTime: String,
    var createdDate: Long,
    var isQueued: Int,
    var isDownloaded: Int,
    var isRecentPlay: Int,
    var filePath: String,
    var isFirst: Int,
    var isLast: Int,
    var position: Int,
    var programName: String,
)

package sg.com.selsadex.podcast.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored podcast; the flags are 0 or 1.
 */
@Entity(tableName = "podcasts")
data class PodcastItem(
    @PrimaryKey
    val podcastId: String = "",
    val header: String = "",
    val title: String = "",
    val description: String = "",
    val posterImage: String = "",
    val url: String = "",
    val filePath: String = "",
    val shareUrl: String = "",
    val duration: Int = 0,
    val episode: String = "",
    val publicationTime: String = "",
    val updatedTime: String = "",
    val createdDate: Long = 0L,
    val isQueued: Int = 0,
    val isDownloaded: Int = 0,
    val isRecentPlay: Int = 0
)

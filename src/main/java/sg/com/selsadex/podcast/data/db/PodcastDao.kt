/*
 * Room DAO for the podcasts table, where the isQueued, isDownloaded and isRecentPlay flags choose
 * which list a row belongs to. Reads return RxJava Singles, while inserts, updates and the cleanup
 * run as blocking calls.
 */
package sg.com.selsadex.podcast.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Single

@Dao
interface PodcastDao {

    /**
     * When an insert hits a key conflict, the existing row is kept and the new data is dropped, so
     * flag changes have to go through updatePodcast.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addPodcast(podcast: PodcastItem)

    @Query("SELECT * FROM podcasts WHERE isQueued = 1 ORDER BY createdDate")
    fun loadAllQueuedPodcasts(): Single<List<PodcastItem>>

    @Query("SELECT * FROM podcasts WHERE isDownloaded = 1 ORDER BY createdDate")
    fun loadAllDownloadedPodcasts(): Single<List<PodcastItem>>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updatePodcast(podcast :PodcastItem)

    @Query("SELECT * FROM podcasts where podcastId = :podcastId")
    fun getPodcast(podcastId: String): Single<List<PodcastItem>>

    /**
     * Recent plays come newest first, while the other lists come oldest first.
     */
    @Query("SELECT * FROM podcasts WHERE isRecentPlay = 1 ORDER BY createdDate DESC")
    fun loadAllRecentPlayPodcasts(): Single<List<PodcastItem>>

    /**
     * Removes only the rows that have all three flags cleared.
     */
    @Query("DELETE FROM podcasts WHERE isQueued = 0 AND isDownloaded = 0 AND isRecentPlay = 0")
    fun clearUnusedPodcasts()
}

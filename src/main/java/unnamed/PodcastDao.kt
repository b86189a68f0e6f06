/*
 * Suspending access to stored podcast episodes, keyed by podcastId. getPodcast yields null when no
 * episode has that id.
 */
package unnamed

/** The podcasts table, as PodcastDaoImpl runs it. */
interface PodcastDao {
    suspend fun insert(podcast: Podcast)

    suspend fun getQueuedPodcasts(): List<Podcast>

    suspend fun markNotDownloaded(podcastId: String): Int

    suspend fun getRecentPodcasts(): List<Podcast>

    suspend fun getDownloadedPodcasts(): List<Podcast>

    suspend fun removeFromQueue(podcastId: String): Int

    suspend fun getPodcast(podcastId: String): Podcast?
}

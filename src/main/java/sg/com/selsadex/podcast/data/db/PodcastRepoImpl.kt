/*
 * Adapts the DAO to the Rx contract. Its blocking writes are wrapped in Completable.fromAction, so
 * each one runs only when subscribed and on the scheduler that subscribes. Reads are passed
 * straight through as the DAO's own Singles.
 */
package sg.com.selsadex.podcast.data.db

import io.reactivex.Completable
import io.reactivex.Single

class PodcastRepoImpl(private val podcastDao: PodcastDao) : PodcastRepo {
    override fun getPodcast(podcastId: String): Single<List<PodcastItem>> = podcastDao.getPodcast(podcastId)

    override fun addPodcast(podcast: PodcastItem): Completable = Completable.fromAction { podcastDao.addPodcast(podcast) }

    override fun updatePodcast(podcast: PodcastItem): Completable = Completable.fromAction { podcastDao.updatePodcast(podcast) }

    override fun loadAllQueuedPodcasts(): Single<List<PodcastItem>> = podcastDao.loadAllQueuedPodcasts()

    override fun loadAllDownloadedPodcasts(): Single<List<PodcastItem>> = podcastDao.loadAllDownloadedPodcasts()

    override fun loadAllRecentPlayPodcasts(): Single<List<PodcastItem>> = podcastDao.loadAllRecentPlayPodcasts()

    override fun clearUnusedPodcasts(): Completable = Completable.fromAction { podcastDao.clearUnusedPodcasts() }
}

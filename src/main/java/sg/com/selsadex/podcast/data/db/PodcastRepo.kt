/*
 * Rx contract for the stored podcast library that PodcastDbService consumes: reads return Singles
 * of PodcastItem rows, while writes and the clean-up of unlisted rows return Completables.
 */
package sg.com.selsadex.podcast.data.db

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The stored podcast library.
 */
interface PodcastRepo {
    fun getPodcast(podcastId: String): Single<List<PodcastItem>>

    fun addPodcast(podcast: PodcastItem): Completable

    fun updatePodcast(podcast: PodcastItem): Completable

    fun loadAllQueuedPodcasts(): Single<List<PodcastItem>>

    fun loadAllDownloadedPodcasts(): Single<List<PodcastItem>>

    fun loadAllRecentPlayPodcasts(): Single<List<PodcastItem>>

    fun clearUnusedPodcasts(): Completable
}

/*
 * Defines an in-memory store of podcast card models. It is filled by whole-list updates of queued,
 * downloaded and recently played podcasts and by single-podcast updates. It is read by id, by
 * position or as whole lists.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.podcast

import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.podcast.data.model.PodcastType

interface PodcastDataStore {

    fun updatePodcast(podcastData: PodcastData, podcastType: PodcastType)
    /**
     * List updates take the podcast data model, while every getter returns the card model
     * PodcastData.
     */
    fun updateQueuedPodcastList(list: List<sg.com.selsadex.podcast.data.model.PodcastData>)
    fun updateDownloadedPodcastList(list: List<sg.com.selsadex.podcast.data.model.PodcastData>)
    fun updateRecentPlayPodcastList(list: List<sg.com.selsadex.podcast.data.model.PodcastData>)

    fun getPodcast(podcastId: String): PodcastData?
    fun getQueuedPodcast(podcastId: String): PodcastData?
    fun getDownloadedPodcast(podcastId: String): PodcastData?
    fun getRecentPlayedPodcast(podcastId: String): PodcastData?
    fun getNextQueuedPodcast(index: Int): PodcastData?
    fun getSublistQueuedPodcasts(startIndex: Int): List<PodcastData>
    /**
     * Overload that starts the sublist at a given podcast instead of at an index.
     */
    fun getSublistQueuedPodcasts(startPodcast: PodcastData): List<PodcastData>
    fun getDownloadedPodcast(position: Int): PodcastData?
    fun getQueuedPodcast(position: Int): PodcastData?
    fun getRecentPlayedPodcast(position: Int): PodcastData?

    fun getAllQueuedPodcasts(): List<PodcastData>
    fun getAllDownloadedPodcasts(): List<PodcastData>
    fun getAllRecentPlayPodcasts(): List<PodcastData>

    fun getListingPodcast(podcastId: String): PodcastData?
    fun addPodcast(podcastData: PodcastData)
}

/*
 * Holds card models in three ordered lists (queued, downloaded, recently played) plus a map by
 * podcast id. Whole-list updates rebuild one list and leave the map alone, while updatePodcast
 * writes the map and toggles the podcast in one list. Queued, downloaded and general id lookups
 * search lists before the map, so a list entry wins over a newer map entry with the same id.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.podcast

import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.toPodcastDataCardModel
import sg.com.selsadex.podcast.data.model.PodcastType

class PodcastDataStoreImpl : PodcastDataStore {

    private val queuedPodcasts = ArrayList<PodcastData>()
    private val downloadedPodcasts = ArrayList<PodcastData>()
    private val recentPlayPodcasts = ArrayList<PodcastData>()
    /**
     * Keyed by podcastId, so a later write for the same id replaces the earlier one.
     */
    private val podcastsById = LinkedHashMap<String, PodcastData>()


    /**
     * Expects a non-negative position; any position at or past the end gives null.
     */
    override fun getDownloadedPodcast(position: Int) =
        if (position < downloadedPodcasts.size) {
            downloadedPodcasts[position]
        } else {
            null
        }

    /**
     * getOrNull yields null for any index outside the list, e.g. index 3 on a three-item list.
     */
    override fun getNextQueuedPodcast(index: Int) =
        if (queuedPodcasts.isNotEmpty()) {
            queuedPodcasts.getOrNull(index)
        } else {
            null
        }

    /**
     * Searches downloaded, then queued, then the map, and the first match wins; recently played
     * entries are found only if also in the map.
     */
    override fun getPodcast(podcastId: String): PodcastData? {
        for (podcast in downloadedPodcasts) {
            if (podcastId == podcast.podcastId) {
                return podcast
            }
        }

        for (podcast in queuedPodcasts) {
            if (podcastId == podcast.podcastId) {
                return podcast
            }
        }

        return podcastsById[podcastId]
    }

    override fun getQueuedPodcast(position: Int): PodcastData? {
        return if (position < queuedPodcasts.size) {
            queuedPodcasts[position]
        } else {
            null
        }
    }

    override fun getRecentPlayedPodcast(position: Int): PodcastData? {
        return if (position < recentPlayPodcasts.size) {
            recentPlayPodcasts[position]
        } else {
            null
        }
    }

    /**
     * Returns a view backed by queuedPodcasts: with five queued, startIndex 2 gives items 2 to 4,
     * and 5 or -1 gives an empty list. Changing the queue afterwards invalidates the view.
     */
    override fun getSublistQueuedPodcasts(startIndex: Int): List<PodcastData> {
        return if (startIndex in 0 until queuedPodcasts.size) {
            queuedPodcasts.subList(startIndex, queuedPodcasts.size)
        } else {
            emptyList()
        }
    }

    /**
     * Rebuilds from scratch, keeping only converted podcasts flagged downloaded and skipping any
     * equal to one already kept.
     */
    override fun updateDownloadedPodcastList(list: List<sg.com.selsadex.podcast.data.model.PodcastData>) {
        downloadedPodcasts.clear()
        list.forEach { podcast ->
            val podcastData = podcast.toPodcastDataCardModel()
            if (podcastData.isDownloaded) {
                if (!downloadedPodcasts.contains(podcastData)) {
                    downloadedPodcasts.add(podcastData)
                }
            }
        }
    }

    override fun updatePodcast(podcastData: PodcastData, podcastType: PodcastType) {
        // Written before the list checks, so the map updates even when the method returns early.
        podcastsById[podcastData.podcastId] = podcastData

        when (podcastType) {
            PodcastType.QUEUED -> {
                // A matching id is removed and the whole method returns, so the new data is not
                // added even if flagged: updating A on [A, B] leaves [B], and a second update
                // gives [B, A]. Returning at once stops iterating the changed list.
                queuedPodcasts.forEach { podcast ->
                    if (podcast.podcastId == podcastData.podcastId) {
                        queuedPodcasts.remove(podcast)
                        return
                    }
                }

                if (podcastData.isQueued) {
                    queuedPodcasts.add(podcastData)
                }
            }
            PodcastType.DOWNLOADED -> {
                // Same toggle as the queued branch, gated on isDownloaded.
                downloadedPodcasts.forEach {
                    if (it.podcastId == podcastData.podcastId) {
                        downloadedPodcasts.remove(it)
                        return
                    }
                }

                if (podcastData.isDownloaded) {
                    downloadedPodcasts.add(podcastData)
                }
            }
            PodcastType.RECENT_PLAY -> {
                recentPlayPodcasts.forEach {
                    if (it.podcastId == podcastData.podcastId) {
                        recentPlayPodcasts.remove(it)
                        return
                    }
                }

                if (podcastData.isRecentPlay) {
                    recentPlayPodcasts.add(podcastData)
                }
            }
            else -> {} // Do nothing
        }
    }

    override fun updateQueuedPodcastList(list: List<sg.com.selsadex.podcast.data.model.PodcastData>) {
        queuedPodcasts.clear()
        list.forEach { podcast ->
            val podcastData = podcast.toPodcastDataCardModel()
            if (podcastData.isQueued) {
                if (!queuedPodcasts.contains(podcastData)) {
                    queuedPodcasts.add(podcastData)
                }
            }
        }
    }

    override fun updateRecentPlayPodcastList(list: List<sg.com.selsadex.podcast.data.model.PodcastData>) {
        recentPlayPodcasts.clear()
        list.forEach { podcast ->
            val podcastData = podcast.toPodcastDataCardModel()
            if (podcastData.isRecentPlay) {
                if (!recentPlayPodcasts.contains(podcastData)) {
                    recentPlayPodcasts.add(podcastData)
                }
            }
        }
    }

    /**
     * Falls back to the map, so it can return a podcast that is not in the downloaded list.
     */
    override fun getDownloadedPodcast(podcastId: String): PodcastData? {
        for (podcast in downloadedPodcasts) {
            if (podcast.podcastId == podcastId) {
                return podcast
            }
        }

        return podcastsById[podcastId]
    }

    override fun getQueuedPodcast(podcastId: String): PodcastData? {
        for (podcast in queuedPodcasts) {
            if (podcast.podcastId == podcastId) {
                return podcast
            }
        }

        return podcastsById[podcastId]
    }

    override fun getRecentPlayedPodcast(podcastId: String): PodcastData? {
        for (podcast in recentPlayPodcasts) {
            if (podcast.podcastId == podcastId) {
                return podcast
            }
        }

        // Unlike the queued and downloaded lookups, there is no map fallback.
        return null
    }

    override fun getSublistQueuedPodcasts(startPodcast: PodcastData): List<PodcastData> {
        // indexOf matches by equality and gives -1 when absent, which falls outside the range and
        // yields an empty list.
        val startPodcastIndex = queuedPodcasts.indexOf(startPodcast)
        return if (startPodcastIndex in 0 until queuedPodcasts.size) {
            queuedPodcasts.subList(startPodcastIndex, queuedPodcasts.size)
        } else {
            emptyList()
        }
    }

    /**
     * Writes only the map; the podcast joins no list.
     */
    override fun addPodcast(podcastData: PodcastData) {
        podcastsById[podcastData.podcastId] = podcastData
    }

    override fun getAllDownloadedPodcasts(): List<PodcastData> {
        // Returns the internal list itself, so later updates show through to the caller.
        return downloadedPodcasts
    }

    override fun getAllQueuedPodcasts(): List<PodcastData> {
        return queuedPodcasts
    }

    override fun getAllRecentPlayPodcasts(): List<PodcastData> {
        return recentPlayPodcasts
    }

    override fun getListingPodcast(podcastId: String): PodcastData? {
        return podcastsById[podcastId]
    }
}

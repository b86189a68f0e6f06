package sg.com.selsadex.appbt.views.bnavigation.play.podcast.listeners

import android.util.Log
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastDataStore
import sg.com.selsadex.podcast.callbacks.PodcastLoadListener
import sg.com.selsadex.podcast.data.model.PodcastData
import sg.com.selsadex.podcast.data.model.PodcastType

/**
 * Puts a loaded stored list into the data store list of its type.
 */
class PodcastLoadListenerImpl(private val dataStore: PodcastDataStore, private val type: PodcastType) : PodcastLoadListener {
    override fun onLoadSuccess(podcasts: List<PodcastData>) {
        when (type) {
            PodcastType.QUEUED -> dataStore.updateQueuedPodcastList(podcasts)
            PodcastType.DOWNLOADED -> dataStore.updateDownloadedPodcastList(podcasts)
            PodcastType.RECENT_PLAY -> dataStore.updateRecentPlayPodcastList(podcasts)
            else -> {}
        }
    }

    override fun onLoadFailure(error: Throwable) {
        Log.e("PodcastLoad", error.message.toString())
    }
}

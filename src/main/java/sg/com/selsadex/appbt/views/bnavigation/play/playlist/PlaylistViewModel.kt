package sg.com.selsadex.appbt.views.bnavigation.play.playlist

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastDataStore
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastManager
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listeners.PodcastLoadListenerImpl
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.PodcastListView.PodcastListState
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.PodcastPlayHandler
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState
import sg.com.selsadex.podcast.PodcastService
import sg.com.selsadex.podcast.callbacks.PodcastLoadListener
import sg.com.selsadex.podcast.data.model.PodcastType

/**
 * The "my playlist" screen: the recently played, queued and downloaded episodes the podcast
 * service stores, removing one, and playing one.
 */
class PlaylistViewModel(
    private val podcastService: PodcastService,
    private val dataStore: PodcastDataStore,
    private val podcastManager: PodcastManager,
    private val playHandler: PodcastPlayHandler,
    private val analyticManager: PlaylistAnalyticManager
) : ViewModel() {
    val recentPlayStateFlow = MutableStateFlow<PodcastListState>(PodcastListState.Loading)
    val queuedStateFlow = MutableStateFlow<PodcastListState>(PodcastListState.Loading)
    val downloadedStateFlow = MutableStateFlow<PodcastListState>(PodcastListState.Loading)
    val playerStateFlow = MutableStateFlow<PodcastPlayerState>(PodcastPlayerState.Idle)
    /** The queued episode that plays after the current one, or -1. */
    val playNextPodcastIdIndex = MutableStateFlow(-1)
    var onBackClickListener: () -> Unit = {}

    private fun listener(type: PodcastType, flow: MutableStateFlow<PodcastListState>, all: () -> List<PodcastData>) =
        object : PodcastLoadListener {
            private val store = PodcastLoadListenerImpl(dataStore, type)
            override fun onLoadSuccess(podcasts: List<sg.com.selsadex.podcast.data.model.PodcastData>) {
                store.onLoadSuccess(podcasts)
                flow.value = PodcastListState.Success(all().toList())
                if (type == PodcastType.QUEUED) updatePlayNext()
            }

            override fun onLoadFailure(error: Throwable) {
                store.onLoadFailure(error)
                flow.value = PodcastListState.Error(error)
            }
        }

    fun loadAllPodcasts() {
        podcastService.loadAllRecentPlayPodcasts(listener(PodcastType.RECENT_PLAY, recentPlayStateFlow, dataStore::getAllRecentPlayPodcasts))
        podcastService.loadAllQueuedPodcasts(listener(PodcastType.QUEUED, queuedStateFlow, dataStore::getAllQueuedPodcasts))
        podcastService.loadAllDownloadedPodcasts(listener(PodcastType.DOWNLOADED, downloadedStateFlow, dataStore::getAllDownloadedPodcasts))
    }

    /** Reloads the lists once the service has removed the episode. */
    private val reload = object : PodcastUpdateCallback {
        override fun onUpdateFailure(error: Throwable, podcastType: PodcastType) {}
        override fun onUpdateSuccess(podcastData: PodcastData, podcastType: PodcastType) = loadAllPodcasts()
    }

    fun removeQueuedPodcast(index: Int) = podcastManager.removePodcast(index, PodcastType.QUEUED, reload)

    fun removeDownloadedPodcast(index: Int) = podcastManager.removePodcast(index, PodcastType.DOWNLOADED, reload)

    fun removeRecentPlayPodcast(index: Int) {
        dataStore.getRecentPlayedPodcast(index)?.let { podcastManager.removeRecentPlayPodcast(it, reload) }
    }

    fun onPlayClick(index: Int, type: PodcastType) {
        podcastManager.getQueuedDownloadedPodcast(index, type)?.let { playHandler.play(it) }
    }

    fun updatePlayerState(state: PodcastPlayerState) {
        playerStateFlow.value = state
        updatePlayNext()
    }

    private fun updatePlayNext() {
        val current = playHandler.currentPodcast?.podcastId
        val queued = dataStore.getAllQueuedPodcasts()
        val index = queued.indexOfFirst { it.podcastId == current }
        playNextPodcastIdIndex.value = if (index >= 0 && index + 1 < queued.size) index + 1 else -1
    }

    fun sendScreenView(tab: String) = analyticManager.sendScreenView(tab)
}

package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player

import androidx.lifecycle.MutableLiveData
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.appbt.casting.CastingState
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastDataStore
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.toPodcastDataCardModel
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.toPodcastDataModuleModel
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState
import sg.com.selsadex.podcast.PodcastService
import sg.com.selsadex.podcast.PodcastStates
import sg.com.selsadex.podcast.callbacks.PodcastControlsListener

/**
 * Plays podcasts through the podcast service and keeps the player state that the screens follow.
 */
class PodcastPlayHandler(
    private val podcastService: PodcastService,
    private val dataStore: PodcastDataStore
) : PodcastControlsListener {

    val state = MutableLiveData<PodcastPlayerState>(PodcastPlayerState.Idle)
    var playerState: PodcastPlayerState = PodcastPlayerState.Idle
        private set
    var castingState: CastingState? = null
        private set
    var currentPodcast: PodcastData? = null
        private set

    init {
        podcastService.addListener(this)
    }

    private fun update(newState: PodcastPlayerState) {
        playerState = newState
        state.postValue(newState)
    }

    /**
     * Plays the podcast; a queued one is followed by the rest of the queue.
     */
    fun play(podcastData: PodcastData) {
        currentPodcast = podcastData
        val list = dataStore.getSublistQueuedPodcasts(podcastData).ifEmpty { listOf(podcastData) }
        podcastService.playPodcast(list.map { it.toPodcastDataModuleModel() })
        podcastService.addToRecentPlayPodcast(podcastData.toPodcastDataModuleModel(), null)
        update(PodcastPlayerState.Loaded(podcastData))
    }

    fun pausePodcast() = podcastService.pausePodcast()

    fun resumePodcast() = podcastService.resumePodcast()

    fun stopPodcast() {
        podcastService.stopPodcast()
        currentPodcast = null
        update(PodcastPlayerState.Idle)
    }

    fun forward(mlTime: Long) = podcastService.forwardPodcast(mlTime)

    fun rewind(mlTime: Long) = podcastService.rewindPodcast(mlTime)

    fun getPlayer() = podcastService.getExoPlayer()

    fun updateCastingState(state: CastingState) {
        castingState = state
    }

    override fun onPlay() {
        currentPodcast?.let { update(PodcastPlayerState.Playing(it)) }
    }

    override fun onPause() {
        currentPodcast?.let { update(PodcastPlayerState.Pause(it)) }
    }

    override fun onStop() {
        currentPodcast = null
        update(PodcastPlayerState.Idle)
    }

    override fun onForward() {}

    override fun onRewind() {}

    override fun onStateChange(state: PodcastStates) {
        when (state) {
            is PodcastStates.Buffering -> state.data.toPodcastDataCardModel().let { currentPodcast = it; update(PodcastPlayerState.Buffering(it)) }
            is PodcastStates.Ready -> state.data.toPodcastDataCardModel().let { currentPodcast = it; update(PodcastPlayerState.Loaded(it)) }
            is PodcastStates.Playing -> state.data.toPodcastDataCardModel().let { currentPodcast = it; update(PodcastPlayerState.Playing(it)) }
            is PodcastStates.Ended -> update(PodcastPlayerState.Ended(state.data.toPodcastDataCardModel()))
            PodcastStates.Idle -> update(PodcastPlayerState.Idle)
        }
    }

    override fun onError(ex: Throwable) = update(PodcastPlayerState.Error(ex))
}

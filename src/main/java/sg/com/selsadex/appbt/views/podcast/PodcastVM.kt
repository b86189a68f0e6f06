package sg.com.selsadex.appbt.views.podcast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastManager
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.PodcastPlayHandler
import sg.com.selsadex.appbt.views.feed.models.FeedData

/**
 * Activity-wide podcast state: what plays, whether the player shows, whether the playlist is open.
 */
class PodcastVM(private val playHandler: PodcastPlayHandler, private val podcastManager: PodcastManager) : ViewModel() {

    private val visibility = MutableLiveData<PodcastPlayerVisibilityState>()
    var isPodcastListScreen = false
        private set

    fun play(podcastData: PodcastData) {
        playHandler.play(podcastData)
        visibility.value = PodcastPlayerVisibilityState.Show
    }

    /** A loaded feed's podcast rows, so that their cards' queue and download find them. */
    fun addAllPodcasts(list: List<FeedData>) = podcastManager.addAllPodcasts(list.filter { it.type == CardType.PODCAST })

    fun observePodcastPlayerState(lifecycleOwner: LifecycleOwner, observer: Observer<PodcastPlayerState>) {
        playHandler.state.observe(lifecycleOwner, observer)
    }

    fun unobservePodcastPlayerState(observer: Observer<PodcastPlayerState>) {
        playHandler.state.removeObserver(observer)
    }

    fun updatePodcastListScreen(isListScreen: Boolean) {
        isPodcastListScreen = isListScreen
    }

    /**
     * Shows the player again when a screen comes back while a podcast is loaded.
     */
    fun restorePlayerVisibility() {
        visibility.value = if (playHandler.currentPodcast != null) PodcastPlayerVisibilityState.Show
        else PodcastPlayerVisibilityState.Hide
    }

    fun observePlayerVisibility(lifecycleOwner: LifecycleOwner, observer: Observer<PodcastPlayerVisibilityState>) {
        visibility.observe(lifecycleOwner, observer)
    }
}

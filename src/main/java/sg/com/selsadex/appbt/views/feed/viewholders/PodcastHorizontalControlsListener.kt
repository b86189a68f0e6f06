/*
 * Mirrors player state changes onto one listing item view. Playing switches the item to the
 * playing look, Ready and Ended both switch it to the paused look, and every other state leaves
 * the view alone.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import sg.com.selsadex.android.card.views.PodcastListingItemView
import sg.com.selsadex.podcast.PodcastStates
import sg.com.selsadex.podcast.callbacks.PodcastControlsListener

class PodcastHorizontalControlsListener(
    private val listingItemView: PodcastListingItemView
) : PodcastControlsListener {
    override fun onError(ex: Throwable) {
    }

    override fun onPlay() {
    }

    override fun onStateChange(state: PodcastStates) {
        when (state) {
            is PodcastStates.Playing -> {
                listingItemView.updatePodcastPlayingUi()
            }
            is PodcastStates.Ready -> {
                listingItemView.updatePodcastPauseUi()
            }
            is PodcastStates.Ended -> {
                // Ended also shows the pause look, so the item does not stay in the playing look
                // after an episode finishes.
                listingItemView.updatePodcastPauseUi()
            }
            else -> Unit
        }
    }

    override fun onPause() {
    }

    override fun onForward() {
    }

    override fun onRewind() {
    }

    override fun onStop() {
    }
}

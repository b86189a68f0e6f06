package sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.listeners

import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.android.card.views.PodcastCardView
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback
import sg.com.selsadex.appbt.views.podcast.PodcastListener
import sg.com.selsadex.podcast.data.model.PodcastType

/**
 * Shows a feed podcast card's queue change and tells the podcast listener its outcome.
 */
class PodcastAddToQueueListener(
    private val cardView: PodcastCardView,
    private val podcastListener: PodcastListener?
) : PodcastUpdateCallback {

    override fun onUpdateSuccess(podcastData: PodcastData, podcastType: PodcastType) {
        if (podcastData.isQueued) cardView.updatePodcastQueued() else cardView.updatePodcastUnQueued()
        podcastListener?.onPodcastUpdatedSuccess()
    }

    override fun onUpdateFailure(error: Throwable, podcastType: PodcastType) {
        podcastListener?.onPodcastUpdatedFailed(error)
    }
}

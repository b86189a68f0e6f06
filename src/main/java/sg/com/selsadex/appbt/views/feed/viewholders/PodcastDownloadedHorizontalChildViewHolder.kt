/*
 * Handles one downloaded podcast in a horizontal list. Its close button and the rest of the card
 * send clicks to the child listener, always tagged as PodcastType.DOWNLOADED. The holder also acts
 * as the PodcastUpdateCallback for a close action and forwards the outcome to the optional
 * PodcastListener.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback
import sg.com.selsadex.appbt.views.podcast.PodcastListener
import sg.com.selsadex.podcast.data.model.PodcastType

class PodcastDownloadedHorizontalChildViewHolder constructor(
        val childView: View,
        parentPosition: Int,
        val childClickListener: OnFeedAdapterChildClickListener? = null,
        val podcastListener: PodcastListener? = null
) : BasePodcastHorizontalChildViewHolder(childView, parentPosition, childClickListener), PodcastUpdateCallback {

    init {
        podcastCard.setOnClickListener(this)
        podcastCard.buttonPodcastClose.setOnClickListener(this)
    }

    /**
     * These calls use this holder's layoutPosition within the horizontal list, not the
     * parentPosition that is handed to the base class.
     */
    override fun onClick(view: View) {
        when (view) {
            // The holder passes itself as the callback, so an update result for the close action
            // arrives in onUpdateFailure or onUpdateSuccess below.
            podcastCard.buttonPodcastClose -> childClickListener?.onPodcastCloseClicked(this.layoutPosition, PodcastType.DOWNLOADED, this)
            else -> childClickListener?.onPodcastHorizontalPlayClicked(this.layoutPosition, PodcastType.DOWNLOADED)
        }
    }

    /**
     * Only the error is forwarded. The podcastType argument is dropped, and the success path also
     * drops podcastData.
     */
    override fun onUpdateFailure(error: Throwable, podcastType: PodcastType) {
        podcastListener?.onPodcastUpdatedFailed(error)
    }

    override fun onUpdateSuccess(podcastData: PodcastData, podcastType: PodcastType) {
        podcastListener?.onPodcastUpdatedSuccess()
    }

}

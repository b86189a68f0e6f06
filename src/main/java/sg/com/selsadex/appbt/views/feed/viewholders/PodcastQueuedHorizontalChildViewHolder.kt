/*
 * Handles one child card in the queued podcasts row by registering itself for clicks on the card
 * and on its close button and turning them into QUEUED requests on the child click listener. It
 * also serves as the PodcastUpdateCallback for the close request, so the outcome is passed on to
 * the podcast listener.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback
import sg.com.selsadex.appbt.views.podcast.PodcastListener
import sg.com.selsadex.podcast.data.model.PodcastType

class PodcastQueuedHorizontalChildViewHolder(
    view: View,
    parentPosition: Int,
    private val childClickListener: OnFeedAdapterChildClickListener? = null,
    private val podcastListener: PodcastListener? = null
) : BasePodcastHorizontalChildViewHolder(
    view,
    parentPosition = parentPosition,
    childClickListener = childClickListener
), PodcastUpdateCallback {

    init {
        // podcastCard comes from the base holder, and the card body and its close button share
        // this holder as their click listener.
        podcastCard.setOnClickListener(this)
        podcastCard.buttonPodcastClose.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v) {
            // The holder passes itself as the callback, so the result of the close request comes
            // back through onUpdateSuccess or onUpdateFailure below.
            podcastCard.buttonPodcastClose ->
                childClickListener?.onPodcastCloseClicked(
                    layoutPosition,
                    PodcastType.QUEUED,
                    this
                )
            else -> {
                childClickListener?.onPodcastHorizontalPlayClicked(
                    layoutPosition,
                    PodcastType.QUEUED
                )
            }
        }
    }

    override fun onUpdateSuccess(
        podcastData: PodcastData,
        podcastType: PodcastType
    ) {
        podcastListener?.onPodcastUpdatedSuccess()
    }

    override fun onUpdateFailure(
        error: Throwable,
        podcastType: PodcastType
    ) {
        podcastListener?.onPodcastUpdatedFailed(error)
    }
}

/*
 * Binds one queued episode in a podcast listing and hides the play image after the base bind. A
 * click goes either to a queued close request that carries the update callback or to rootClicked
 * as a QUEUED podcast.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.android.card.views.PodcastListingItemView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.clicklisteners.PodcastItemClickListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback
import sg.com.selsadex.podcast.data.model.PodcastType

class PodcastQueuedItemViewHolder(
    view: PodcastListingItemView,
    private val itemClickListener: PodcastItemClickListener? = null,
    private val updateCallback: PodcastUpdateCallback? = null
) : BasePodcastListingItemViewHolder(
    view,
    itemClickListener,
    updateCallback
) {
    private val listingItemView = view

    init {
        // Any click whose view id is not R.id.buttonPodcastItemClose, from whatever view reaches
        // onClick, falls through to rootClicked.
        view.buttonPodcastClose.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonPodcastItemClose -> itemClickListener?.podcastQueuedItemCloseClicked(
                layoutPosition,
                updateCallback
            )
            else -> itemClickListener?.rootClicked(
                layoutPosition,
                podcastType = PodcastType.QUEUED
            )
        }
    }

    override fun bind(data: PodcastData) {
        super.bind(data)
        listingItemView.imageViewPlay.visibility = View.GONE
    }
}

/*
 * Binds one downloaded episode in a podcast listing, showing the play image and hiding play-next
 * on every bind. A click either asks the item click listener to close the item, passing the update
 * callback along, or opens the episode as a DOWNLOADED podcast.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.android.card.views.PodcastListingItemView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.clicklisteners.PodcastItemClickListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback
import sg.com.selsadex.podcast.data.model.PodcastType

class PodcastDownloadedItemViewHolder(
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
        // Both views report to onClick, which this class overrides from the base holder.
        view.buttonPodcastClose.setOnClickListener(this)
        view.imageViewPlay.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Dispatch is by view id: a click whose id is R.id.buttonPodcastItemClose closes the item,
        // and any other click, the play image included, goes to rootClicked with the current
        // layoutPosition.
        when (view?.id) {
            R.id.buttonPodcastItemClose -> itemClickListener?.podcastDownloadedItemCloseClicked(
                layoutPosition,
                updateCallback
            )
            else -> itemClickListener?.rootClicked(
                layoutPosition,
                podcastType = PodcastType.DOWNLOADED
            )
        }
    }

    override fun bind(data: PodcastData) {
        super.bind(data)
        listingItemView.buttonPodcastPlayNext.visibility = View.GONE
        listingItemView.imageViewPlay.visibility = View.VISIBLE
    }
}

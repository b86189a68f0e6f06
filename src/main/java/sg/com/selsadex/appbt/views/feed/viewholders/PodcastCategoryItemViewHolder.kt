/*
 * Builds a podcast listing row entirely from BasePodcastListingItemViewHolder and passes the
 * constructor arguments straight through to it.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import sg.com.selsadex.android.card.views.PodcastListingItemView
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.clicklisteners.PodcastItemClickListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback

class PodcastCategoryItemViewHolder constructor(
        view: PodcastListingItemView,
        clickListener: PodcastItemClickListener? = null,
        updateCallback: PodcastUpdateCallback? = null
) : BasePodcastListingItemViewHolder(
        view = view,
        clickListener = clickListener,
        updateCallback = updateCallback
) {

    /**
     * These fields keep the same click listener and update callback that were handed to the base
     * class, so both can be reached from this type.
     */
    val itemClickListener: PodcastItemClickListener? = clickListener

    val podcastUpdateCallback: PodcastUpdateCallback? = updateCallback
}

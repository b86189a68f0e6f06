package sg.com.selsadex.appbt.views.feed.viewholders

import sg.com.selsadex.android.card.views.FeaturedSmallCardViewBT
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

/**
 * ViewHolder is used to create and hold the data for a view of
 * the {@link FeaturedSmallCardViewBT}
 */
class FeaturedSmallViewHolder(view: FeaturedSmallCardViewBT,
                              private val clickListener: OnFeedAdapterClickListener? = null
) : FeaturedMediumViewHolder(view, clickListener)

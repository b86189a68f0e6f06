package sg.com.selsadex.appbt.views.feed.viewholders

import sg.com.selsadex.android.card.views.FeaturedMediumCardViewBT
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

/**
 * ViewHolder is used to create and hold the data for a view of
 * the {@link FeaturedMediumCardViewBT}
 */
open class FeaturedMediumViewHolder(view: FeaturedMediumCardViewBT,
                                    private val clickListener: OnFeedAdapterClickListener? = null
) : ImageViewHolder(view, clickListener) {

    /**
     * Insets the image by the same 16dp spacing on all four sides. FeaturedSmall and
     * FeaturedSummaryMedium holders inherit this margin.
     */
    init {
        val padding = view.resources.getDimensionPixelSize(R.dimen.spacing_16dp)
        view.imageView.setMargins(padding, padding, padding, padding)
    }
}

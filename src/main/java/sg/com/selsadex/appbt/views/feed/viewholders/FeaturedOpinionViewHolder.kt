/*
 * Binds a FeaturedOpinionCardView and turns taps on the card, its bookmark view and its share view
 * into listener calls that carry the holder's layout position.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.FeaturedOpinionCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

/**
 * ViewHolder is used to create and hold the data for a view of
 * the {@link FeaturedOpinionCardView}
 */
class FeaturedOpinionViewHolder(
    private val cardView: FeaturedOpinionCardView,
    private val clickListener: OnFeedAdapterClickListener? = null
) : BaseCardViewHolder(cardView), View.OnClickListener {

    init {
        cardView.setOnClickListener(this)

        cardView.bookmarkView.setOnClickListener(this)
        cardView.shareView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Views are matched by equality against the card's children, and any view not matched,
        // including the card itself, counts as a root click. With a null listener every tap is
        // ignored.
        when (v) {
            cardView.bookmarkView -> clickListener?.bookmarkClicked(layoutPosition)
            cardView.shareView -> clickListener?.shareClicked(layoutPosition)
            else -> clickListener?.rootClicked(layoutPosition)
        }
    }

    override fun bind(data: CardData) = cardView.render(data)
}

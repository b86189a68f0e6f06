/*
 * Renders a FullImageCardView and sends taps on the card, bookmark, share and category views to
 * the feed click listener, along with the holder's layout position. Binding renders the data first
 * and then applies overrides on top: a category background colour, white premium text on phones
 * and a hidden arrow.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.graphics.Color
import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.FullImageCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.utils.Utils

/**
 * ViewHolder is used to create and hold the data for a view of
 * the {@link FullImageCardView}
 */
open class FullImageViewHolder(
    private val cardView: FullImageCardView,
    private val clickListener: OnFeedAdapterClickListener? = null
) : BaseCardViewHolder(cardView), View.OnClickListener {

    init {
        cardView.setOnClickListener(this)

        cardView.bookmarkView.setOnClickListener(this)
        cardView.shareView.setOnClickListener(this)

        cardView.categoryView.isAllCaps = true
        cardView.categoryView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v) {
            cardView.bookmarkView -> clickListener?.bookmarkClicked(layoutPosition)
            cardView.shareView -> clickListener?.shareClicked(layoutPosition)
            cardView.categoryView -> clickListener?.categoryClicked(layoutPosition)
            else -> clickListener?.rootClicked(layoutPosition)
        }
    }

    override fun bind(data: CardData) {
        cardView.render(data)
        val colour = data.styleData.categoryBackgroundColor
        // An empty colour keeps whatever the render set. A non-empty one must be a string that
        // Color.parseColor accepts, such as #RRGGBB, or it throws.
        if (colour.isNotEmpty()) {
            cardView.categoryView.setBackgroundColor(Color.parseColor(colour))
        }
        if (!Utils.isTablet()) {
            cardView.premiumView?.setTextColor(Color.WHITE)
        }

        cardView.rightArrow?.visibility = View.GONE
    }
}

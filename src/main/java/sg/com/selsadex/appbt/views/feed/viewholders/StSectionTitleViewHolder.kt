/*
 * Holds a section title row that reports taps on the card as category clicks for its layout
 * position.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.StSectionTitleCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

class StSectionTitleViewHolder constructor(private val cardView: StSectionTitleCardView, private val clickListener: OnFeedAdapterClickListener? = null) : BaseCardViewHolder(cardView), View.OnClickListener {

    override fun bind(data: CardData) {
        cardView.render(data)
        // The handler is attached on every bind rather than in init, so the card takes no clicks
        // until it has been bound at least once.
        cardView.setOnClickListener(this)
    }

    override fun onClick(view : View?) {
        clickListener?.categoryClicked(layoutPosition)
    }
}

/*
 * Holds a section footer row whose title is shown in upper case. A tap anywhere on the card
 * reports a root click for the row's layout position.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.SectionFooterCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

class SectionFooterViewHolder
constructor(
    private val cardView: SectionFooterCardView,
    private val clickListener: OnFeedAdapterClickListener? = null,
) : BaseCardViewHolder(cardView), View.OnClickListener {

    init {
        cardView.setOnClickListener(this)
        // This is set once at construction, so each later bind keeps the caps style whatever text
        // is rendered.
        cardView.titleView.setAllCaps(true)
    }

    override fun bind(data: CardData) {
        cardView.render(data)
    }

    override fun onClick(v: View?) {
        clickListener?.rootClicked(layoutPosition)
    }
}

/*
 * Holds a section title row. Taps anywhere on the card are reported as a category click, not a
 * root click, for the row's layout position.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.SectionTitleCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

class SectionTitleViewHolder constructor(private val cardView: SectionTitleCardView, private val clickListener: OnFeedAdapterClickListener? = null) : BaseCardViewHolder(cardView), View.OnClickListener {

    init {
        cardView.setOnClickListener(this)
        // When the title view is null the caps styling is skipped, but the card still takes
        // clicks.
        cardView.titleView?.let {
            it.setAllCaps(true)
        }
    }

    override fun bind(data: CardData) {
        cardView.render(data)
    }

    override fun onClick(view : View?) {
        clickListener?.categoryClicked(layoutPosition)
    }
}

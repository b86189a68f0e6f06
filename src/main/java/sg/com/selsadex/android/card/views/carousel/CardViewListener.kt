package sg.com.selsadex.android.card.views.carousel

import sg.com.selsadex.android.card.views.BaseCardView

/**
 * Hands a card the listener that receives its clicks, with the positions of the card.
 */
interface CardViewListener {
    fun setClickListener(viewListener: BaseCardView.ViewListener, parentPosition: Int, layoutPosition: Int)
}

package sg.com.selsadex.appbt.views.feed.viewholders

import android.graphics.Color
import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.CardPosition
import sg.com.selsadex.android.card.models.GridPosition
import sg.com.selsadex.android.card.utils.Utils
import sg.com.selsadex.android.card.views.MinorCardGroupView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener

/**
 * Binds one or two minor cards into the two fixed containers of MinorCardGroupView, passing child
 * clicks to childClickListener.
 */
class MinorCardGroupViewHolder
constructor(view: MinorCardGroupView,
            val childClickListener: OnFeedAdapterChildClickListener? = null) : BaseCardViewHolder(view) {

    val cardGroupView: MinorCardGroupView = view

    /**
     * Method to set data for the group card View and bind child card view
     * If entry in List is one then same thing will be render, in
     * case of 2 we will render first two
     *
     *
     * @param list         list of card data
     */
    override fun bind(list: List<CardData>) {
        // Lists with no cards or more than two are skipped entirely, leaving the containers as
        // they were.
        if (list.isEmpty() || list.size > 2) {
            return
        }

        var cardViewHolder: MinorCardViewHolder? = null

        if (list.size == 1) {
            cardGroupView.cardContainerMinor2.visibility = View.GONE
        }

        // The second container is hidden when only one card is bound. Card 0 always fills
        // cardContainerMinor1 and card 1 fills cardContainerMinor2.
        for ((pos, cardData) in list.withIndex()) {
            when (pos) {
                0 -> {
                    cardGroupView.cardContainerMinor1.visibility = View.VISIBLE
                    // A new child holder is built on every bind and reads this group's
                    // layoutPosition when clicked as its parentPosition.
                    cardViewHolder = MinorCardViewHolder(cardGroupView.cardContainerMinor1,
                            parentPosition = { this.layoutPosition }, childPosition = pos,
                            clickListener = childClickListener)
                }
                1 -> {
                    cardGroupView.cardContainerMinor2.visibility = View.VISIBLE
                    cardViewHolder = MinorCardViewHolder(cardGroupView.cardContainerMinor2,
                            parentPosition = { this.layoutPosition }, childPosition = pos,
                            clickListener = childClickListener)
                }

            }  // end of when

            // Child position starts from the parent's row and column
            val parentPosition = cardData.position
            // Replaces any childPos from an earlier bind on the caller's CardData.
            cardData.position.childPos = CardPosition()
            cardData.position.childPos?.pos = pos
            cardData.position.childPos?.rowPosition = parentPosition.rowPosition
            cardData.position.childPos?.columnPosition = parentPosition.columnPosition

            // Example with two cards: card 0 keeps the parent row and card 1 gets ROW_END. A
            // single card only keeps the parent row and sets no background.
            if (pos == 0) { // First Minor Card
                cardData.position.childPos?.rowPosition = parentPosition.rowPosition
            } else if (pos == (list.size - 1)) { // Last Minor Card
                cardData.position.childPos?.rowPosition = GridPosition.ROW_END
                // Set group background color
                val color = cardData.styleData.backgroundColor
                // Only the last card's colour sets the group background. Color.parseColor throws
                // on strings it cannot parse, so the string is checked first.
                if (color.isNotEmpty() && Utils.isValidColor(color)) {
                    cardGroupView.setBackgroundColor(Color.parseColor(color))
                }
            } else {    // Mid Minor Card
                cardData.position.childPos?.rowPosition = GridPosition.ROW_DEFAULT
            }

            if (cardViewHolder != null) {
                cardViewHolder.bind(cardData)
            } // end of if
        } // end of for loop
    } // end of method

    // Binding a single card does nothing; only the list overload renders.
    override fun bind(data: CardData) {
        // Do nothing
    }
}

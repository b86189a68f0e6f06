package sg.com.selsadex.appbt.views.feed.viewholders

import android.graphics.Color
import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.CardPosition
import sg.com.selsadex.android.card.models.GridPosition
import sg.com.selsadex.android.card.utils.Utils
import sg.com.selsadex.android.card.views.MiniCardGroupView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener

/**
 * Binds one to three mini cards into the three fixed containers of MiniCardGroupView, passing
 * child clicks to childClickListener.
 */
class MiniCardGroupViewHolder
constructor(view: MiniCardGroupView,
            val childClickListener: OnFeedAdapterChildClickListener? = null) : BaseCardViewHolder(view) {

    val cardGroupView: MiniCardGroupView = view

    /**
     * Method to set data for the group card View and bind child card view
     * If entry in List is one then same thing will be render, in
     * case of 2 we will render first two. In third case all three
     * will render
     *
     *
     * @param list         list of card data
     */
    override fun bind(list: List<CardData>) {
        // Lists with no cards or more than three are skipped entirely, so the containers keep
        // whatever visibility and content they already had.
        if (list.isEmpty() || list.size > 3) {
            return
        }

        var cardViewHolder: MiniCardViewHolder? = null
        cardGroupView.cardContainerMini2.visibility = View.GONE
        cardGroupView.cardContainerMini3.visibility = View.GONE

        // Unused containers are hidden above; used ones are made visible here. The index picks the
        // container, so card 0 always goes to cardContainerMini1.
        for ((pos, cardData) in list.withIndex()) {
            when (pos) {
                0 -> {
                    cardGroupView.cardContainerMini1.visibility = View.VISIBLE
                    // A new child holder is built on every bind. Its click callbacks read this
                    // group's layoutPosition at click time as their parentPosition.
                    cardViewHolder = MiniCardViewHolder(cardGroupView.cardContainerMini1,
                            parentPosition = { this.layoutPosition }, childPosition = pos,
                            clickListener = childClickListener)
                }
                1 -> {
                    cardGroupView.cardContainerMini2.visibility = View.VISIBLE
                    cardViewHolder = MiniCardViewHolder(cardGroupView.cardContainerMini2,
                            parentPosition = { this.layoutPosition }, childPosition = pos,
                            clickListener = childClickListener)
                }
                2 -> {
                    cardGroupView.cardContainerMini3.visibility = View.VISIBLE
                    cardViewHolder = MiniCardViewHolder(cardGroupView.cardContainerMini3,
                            parentPosition = { this.layoutPosition }, childPosition = pos,
                            clickListener = childClickListener)
                }
            }  // end of when

            // Child position starts from the parent's row and column
            val parentPosition = cardData.position
            // Writes a fresh childPos onto the card's own position object each bind, replacing any
            // from an earlier bind. This changes the caller's CardData.
            cardData.position.childPos = CardPosition()
            cardData.position.childPos?.pos = pos
            cardData.position.childPos?.rowPosition = parentPosition.rowPosition
            cardData.position.childPos?.columnPosition = parentPosition.columnPosition

            // pos 0 is checked first, so a single card keeps the parent row and never gets ROW_END
            // or sets the background. Example with three cards: parent row, ROW_DEFAULT, ROW_END.
            if (pos == 0) { // First Mini Card
                cardData.position.childPos?.rowPosition = parentPosition.rowPosition
            } else if (pos == (list.size - 1)) { // Last Mini Card
                cardData.position.childPos?.rowPosition = GridPosition.ROW_END
                // Set group background color
                val color = cardData.styleData.backgroundColor
                // Only the last card's colour sets the group background. An empty or rejected
                // string leaves the current background in place. Color.parseColor throws on
                // strings it cannot parse.
                if (color.isNotEmpty() && Utils.isValidColor(color)) {
                    cardGroupView.setBackgroundColor(Color.parseColor(color))
                }
            } else {    // Mid Mini Card
                cardData.position.childPos?.rowPosition = GridPosition.ROW_DEFAULT
            }

            if (cardViewHolder != null) {
                cardViewHolder.bind(cardData)
            } // end of if
        } // end of for loop
    } // end of method

    // Binding a single card does nothing; this holder renders only through the list overload.
    override fun bind(data: CardData) {
        // Do nothing
    }
}

/*
 * Holds a search-result card row and forwards its taps to the feed listener with the row's layout
 * position. The handler is registered once in init on the card, bookmark and share views, so bind
 * only renders the data and does not register listeners again.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.StSearchResultCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

class SearchResultViewHolder(
    private val cardView: StSearchResultCardView,
    private val clickListener: OnFeedAdapterClickListener? = null,
) :
    BaseCardViewHolder(cardView), View.OnClickListener {

    init {
        cardView.setOnClickListener(this)
        cardView.bookmarkView.setOnClickListener(this)
        cardView.shareView.setOnClickListener(this)
    }

    override fun bind(data: CardData) {
        cardView.render(data)
    }

    override fun onClick(view: View) {
        // With a null listener every tap does nothing. The position is read at tap time, so it
        // reflects the row's current layout slot.
        when (view) {
            cardView.bookmarkView -> {
                clickListener?.bookmarkClicked(layoutPosition)
            }
            cardView.shareView -> {
                clickListener?.shareClicked(layoutPosition)
            }
            else -> {
                clickListener?.rootClicked(layoutPosition)
            }
        }
    }
}

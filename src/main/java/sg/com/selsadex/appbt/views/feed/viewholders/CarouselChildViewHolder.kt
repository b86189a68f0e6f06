/*
 * Renders one card inside a carousel. When a child click listener is given, it wires the card's
 * clicks with both the carousel's position in the feed and the card's own index within the
 * carousel.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.BaseCardView
import sg.com.selsadex.android.card.views.CarouselView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener

class CarouselChildViewHolder(
    view: BaseCardView,
    private val parentPosition: Int,
    private val childClickListener: OnFeedAdapterChildClickListener? = null
) : CarouselView.ViewHolder(view) {

    val cardView = view
    private var pageSelectedListener: CarouselChildClickListener? = null

    init {
        view.applyDefaultLayoutParam()
        view.applyDefaultBackground()
        // The wrapper is made once per holder. Without a child listener it stays null, and bind
        // then sets no click listener on the card.
        childClickListener?.let { listener ->
            pageSelectedListener = CarouselChildClickListener(listener)
        }
    }

    fun bind(data: CardData) {
        cardView.render(data)
        // A missing childPos falls back to index 0.
        pageSelectedListener?.let { listener ->
            cardView.setClickListener(listener, parentPosition, data.position.childPos?.pos ?: 0)
        }
    }
}

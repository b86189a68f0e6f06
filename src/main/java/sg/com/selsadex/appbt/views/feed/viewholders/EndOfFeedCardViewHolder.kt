/*
 * Renders the end-of-feed card; it registers no listeners, so it reports no clicks.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.EndOfFeedCardView

internal class EndOfFeedCardViewHolder(view: EndOfFeedCardView) : BaseCardViewHolder(view) {

    val cardView = view

    override fun bind(data: CardData) {
        cardView.render(data)
    }
}

/*
 * Holds a MetaDataCardView and binds data by rendering it, with no click handling of its own.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.MetaDataCardView

class MetaDataViewHolder(private val cardView: MetaDataCardView) :
    BaseCardViewHolder(cardView) {

    override fun bind(data: CardData) = cardView.render(data)
}

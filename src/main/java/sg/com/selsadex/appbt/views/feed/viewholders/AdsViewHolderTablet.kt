/*
 * A tablet ad row that, after the normal ad bind, tells StAdsViewTablet to lay itself out for the
 * first card's position.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.BaseCardView
import sg.com.selsadex.android.card.views.StAdsViewTablet
import sg.com.selsadex.appbt.domains.listeners.OnAdsListener

class AdsViewHolderTablet(
    view: BaseCardView,
    page: String,
    onAdsListener: OnAdsListener? = null
) : AdsViewHolder(view, page, onAdsListener) {

    override fun bind(list: List<CardData>) {
        super.bind(list)
        // The bind needs a non-empty list and a view that is a StAdsViewTablet. Otherwise the
        // index or the cast throws.
        val cardDataPos = list[0].position.pos
        (view as StAdsViewTablet).updateLayout(cardDataPos)
    }
}

/*
 * Holds an opinion card row in the feed and turns taps on it into feed listener calls keyed by the
 * row's layout position. The init block registers one handler on the card, its bookmark view and
 * its share view, so bind only has to render the data.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.RegularOpinionCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

class RegularOpinionViewHolder(private val cardView: RegularOpinionCardView, private val clickListener: OnFeedAdapterClickListener? = null) :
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
        // Views are matched by identity against the card's child views, so any other view reaching
        // this handler, the card itself included, counts as a root tap.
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

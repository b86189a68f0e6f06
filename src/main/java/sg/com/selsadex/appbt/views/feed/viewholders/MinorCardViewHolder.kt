/*
 * Binds one card of a minor group and turns its clicks into listener calls carrying the group's
 * position and this card's index. The root, bookmark and share views all share onClick, and with
 * no listener set the clicks are ignored.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.MinorCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener

/**
 * MinorCardViewHolder will bind [MinorCardView]
 */
class MinorCardViewHolder
/**
 * childPosition is fixed when the group binds, and parentPosition gives the group's position when
 * clicked.
 */
constructor(view: MinorCardView,
            val parentPosition: () -> Int,
            val childPosition: Int,
            val clickListener: OnFeedAdapterChildClickListener? = null) : BaseCardViewHolder(view), View.OnClickListener {

    val cardView: MinorCardView = view

    init {
        cardView.setOnClickListener(this)
        cardView.bookmarkView.setOnClickListener(this)
        cardView.shareView.setOnClickListener(this)
    }

    override fun bind(data: CardData) {
        cardView.render(data)
    }

    // Bookmark and share are matched first, and the card root is the only other view registered in
    // init, so it falls to rootClicked. parentPosition() is read on each click, so it reports the
    // group's current row.
    override fun onClick(view: View) {
        when (view) {
            cardView.bookmarkView -> clickListener?.bookmarkClicked(parentPosition(), childPosition)
            cardView.shareView -> clickListener?.shareClicked(parentPosition(), childPosition)
            else -> clickListener?.rootClicked(parentPosition(), childPosition)
        }
    }

}

package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.MiniCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener

/**
 * MiniCardViewHolder binds one card of a group of up to three
 * It will be rendered by [MiniCardGroupViewHolder]
 */
class MiniCardViewHolder
/**
 * childPosition is fixed when the group binds, and parentPosition gives the group's position when
 * clicked. Clicks report those values, not this holder's own layoutPosition.
 */
constructor(view: MiniCardView,
            val parentPosition: () -> Int,
            val childPosition: Int,
            val clickListener: OnFeedAdapterChildClickListener? = null) : BaseCardViewHolder(view), View.OnClickListener {

    val cardView: MiniCardView = view

    init {
        cardView.setOnClickListener(this)
        cardView.bookmarkView.setOnClickListener(this)
        cardView.shareView.setOnClickListener(this)
    }

    override fun bind(data: CardData) {
        cardView.render(data)
    }

    // Bookmark and share have their own callbacks. Any other click, including the card root, goes
    // to rootClicked. With no listener, clicks are dropped.
    override fun onClick(view: View) {
        when (view) {
            cardView.bookmarkView -> clickListener?.bookmarkClicked(parentPosition(), childPosition)
            cardView.shareView -> clickListener?.shareClicked(parentPosition(), childPosition)
            else -> clickListener?.rootClicked(parentPosition(), childPosition)
        }
    }

}

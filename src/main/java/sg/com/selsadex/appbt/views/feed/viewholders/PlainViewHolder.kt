/*
 * Renders a plain card and reports clicks on the root, bookmark, share and category views to an
 * optional OnFeedAdapterClickListener, keyed by this holder's layoutPosition. It has no extra
 * background handling, and with a null listener every click does nothing.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.PlainCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

/**
 * PlainViewHolder will bind [PlainCardView]
 */
class PlainViewHolder
constructor(view: PlainCardView,
            val clickListener: OnFeedAdapterClickListener? = null) : BaseCardViewHolder(view), View.OnClickListener {
    val cardView: PlainCardView = view

    // The category label is shown in capitals whatever its text is in the data, and it gets its
    // own click route.
    init {
        cardView.setOnClickListener(this)
        cardView.bookmarkView.setOnClickListener(this)
        cardView.shareView.setOnClickListener(this)
        cardView.categoryView.setAllCaps(true)
        cardView.categoryView.setOnClickListener(this)
    }

    // layoutPosition is read when the click happens, so a row that moved after binding still
    // reports its current position.
    override fun onClick(view: View) {
        when (view) {
            cardView.bookmarkView -> clickListener?.bookmarkClicked(this.layoutPosition)
            cardView.shareView -> clickListener?.shareClicked(this.layoutPosition)
            cardView.categoryView -> clickListener?.categoryClicked(this.layoutPosition)
            else -> clickListener?.rootClicked(this.layoutPosition)
        }
    }

    override fun bind(data: CardData) {
        cardView.render(data)
    }

}

/*
 * Renders a plain image card and reports each click by this holder's own layoutPosition to an
 * optional OnFeedAdapterClickListener. The init block wires the root, bookmark, share and category
 * views to onClick and upper-cases the category label, and the class is open so it can be
 * subclassed.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.PlainImageCardView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

/**
 * PlainImageViewHolder will bind [PlainImageCardView]
 */
open class PlainImageViewHolder
constructor(view: PlainImageCardView,
            val clickListener: OnFeedAdapterClickListener? = null) : BaseCardViewHolder(view), View.OnClickListener {

    val cardView: PlainImageCardView = view

    init {
        cardView.setOnClickListener(this)
        cardView.bookmarkView.setOnClickListener(this)
        cardView.shareView.setOnClickListener(this)
        cardView.categoryView.setAllCaps(true)
        cardView.categoryView.setOnClickListener(this)
    }

    override fun bind(data: CardData) {
        cardView.render(data)
        // The background is set after render, so whenever applyStocksBackground is true it
        // replaces any background that render applied.
        if (applyStocksBackground) {
            cardView.setBackgroundResource(R.color.bg_stocks_news)
        }
    }

    // The category view has its own callback here. Any view that is not the bookmark, share or
    // category view, which in practice is the root, goes to rootClicked.
    override fun onClick(view: View) {
        when (view) {
            cardView.bookmarkView -> clickListener?.bookmarkClicked(this.layoutPosition)
            cardView.shareView -> clickListener?.shareClicked(this.layoutPosition)
            cardView.categoryView -> clickListener?.categoryClicked(this.layoutPosition)
            else -> clickListener?.rootClicked(this.layoutPosition)
        }
    }

}

/*
 * Binds a regular article card and maps taps to the feed click listener. The bookmark and share
 * views get their own calls, and a tap anywhere else on the card is reported as rootClicked; each
 * call is passed the current layoutPosition.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.RegularArticleCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

class RegularArticleViewHolder(
    view: RegularArticleCardView,
    private val clickListener: OnFeedAdapterClickListener? = null
) : BaseCardViewHolder(view), View.OnClickListener {
    private val articleCardView = view

    init {
        view.setOnClickListener(this)
        view.bookmarkView.setOnClickListener(this)
        view.shareView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v) {
            // Views are matched by identity against the card's own child views.
            articleCardView.bookmarkView -> clickListener?.bookmarkClicked(layoutPosition)
            articleCardView.shareView -> clickListener?.shareClicked(layoutPosition)
            else -> clickListener?.rootClicked(layoutPosition)
        }
    }

    override fun bind(data: CardData) {
        articleCardView.render(data)
    }
}

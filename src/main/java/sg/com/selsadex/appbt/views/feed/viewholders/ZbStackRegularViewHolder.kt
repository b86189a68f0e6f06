/*
 * Binds one regular article card inside a stack and sends its clicks to the child listener. Each
 * click reports the stack's parentPosition together with this card's layoutPosition. Bookmark taps
 * and share taps get their own calls. Every other tap on the card counts as a root click.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.ZbRegularArticleCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener

class ZbStackRegularViewHolder(
    private val regularArticleCardView: ZbRegularArticleCardView,
    private val parentPosition: Int,
    private val childClickListener: OnFeedAdapterChildClickListener? = null,
) : BaseCardViewHolder(regularArticleCardView), View.OnClickListener {

    init {
        regularArticleCardView.setOnClickListener(this)
        regularArticleCardView.bookmarkView.setOnClickListener(this)
        regularArticleCardView.shareView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v) {
            regularArticleCardView.bookmarkView -> {
                // The bookmark label is shown before the listener call and does not depend on a
                // listener being present.
                regularArticleCardView.textBookmark.visibility = View.VISIBLE
                childClickListener?.bookmarkClicked(parentPosition, layoutPosition)
            }

            regularArticleCardView.shareView -> {
                childClickListener?.shareClicked(parentPosition, layoutPosition)
            }

            else -> {
                // This branch is reached by clicks on the card itself, which was registered in
                // init.
                childClickListener?.rootClicked(parentPosition, layoutPosition)
            }
        }
    }

    override fun bind(data: CardData) = regularArticleCardView.render(data)
}

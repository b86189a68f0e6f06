/*
 * Binds one image card inside a stack and sends its clicks to the child listener. A tap on the
 * bookmark view, the share view or any other part of the card is reported with the stack's
 * parentPosition and this card's own layoutPosition.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.ZbImageCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener

class ZbStackImageViewHolder(
    private val imageCardView: ZbImageCardView,
    private val parentPosition: Int,
    private val childClickListener: OnFeedAdapterChildClickListener? = null,
) : BaseCardViewHolder(imageCardView), View.OnClickListener {

    init {
        imageCardView.setOnClickListener(this)
        imageCardView.bookmarkView.setOnClickListener(this)
        imageCardView.shareView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The clicked view is compared with the card's subviews. The card itself matches neither
        // subview, so its clicks go to else.
        when (v) {
            imageCardView.bookmarkView -> {
                // The bookmark label is shown locally even when no listener is set.
                imageCardView.textBookmark.visibility = View.VISIBLE
                childClickListener?.bookmarkClicked(parentPosition, layoutPosition)
            }

            imageCardView.shareView -> {
                childClickListener?.shareClicked(parentPosition, layoutPosition)
            }

            else -> {
                childClickListener?.rootClicked(parentPosition, layoutPosition)
            }
        }
    }

    override fun bind(data: CardData) = imageCardView.render(data)
}

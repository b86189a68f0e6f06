/*
 * Holds one card inside a stack and reports its taps with two positions: the parent stack row and
 * this child's own layout position within the stack. Styling is done once in init: 16dp image
 * margins, an upper-cased category and a hidden description. The same handler is registered on the
 * card and on three child views, and onClick tells them apart by identity.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.PlainImageCardView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener

/**
 * parentPosition is fixed at construction, so it keeps whatever position the stack row had when
 * this holder was created.
 */
class StackChildViewHolder(private val cardView: PlainImageCardView, private val parentPosition: Int, private val childClickListener: OnFeedAdapterChildClickListener? = null) : BaseCardViewHolder(cardView), View.OnClickListener {
    init {
        val margin = cardView.resources.getDimensionPixelSize(R.dimen.spacing_16dp)
        cardView.setOnClickListener(this)
        cardView.bookmarkView.setOnClickListener(this)
        cardView.shareView.setOnClickListener(this)
        cardView.imageView.setMargins(margin, margin, margin, margin)
        cardView.categoryView.setAllCaps(true)
        cardView.categoryView.setOnClickListener(this)
        cardView.descriptionView.visibility = View.GONE
    }

    override fun bind(data: CardData) {
        cardView.render(data)
    }

    /**
     * For example, tapping share on the third child of the stack at row 5 calls shareClicked(5,
     * 2), because layoutPosition is zero-based.
     */
    override fun onClick(view: View) {
        when (view) {
            cardView.bookmarkView -> {
                childClickListener?.bookmarkClicked(parentPosition, layoutPosition)
            }
            cardView.shareView -> {
                childClickListener?.shareClicked(parentPosition, layoutPosition)
            }
            cardView.categoryView -> {
                childClickListener?.categoryClicked(parentPosition, layoutPosition)
            }
            else -> {
                childClickListener?.rootClicked(parentPosition, layoutPosition)
            }
        }
    }
}

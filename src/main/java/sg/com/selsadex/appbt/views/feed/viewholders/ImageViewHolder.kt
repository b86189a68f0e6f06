/*
 * Renders an ImageCardView and sends taps on the card, bookmark, share and category views to the
 * feed click listener, along with the holder's layout position. The category text is forced to
 * upper case.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.ImageCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

open class ImageViewHolder(private val cardView: ImageCardView,
                      private val clickListener: OnFeedAdapterClickListener? = null
) : BaseCardViewHolder(cardView), View.OnClickListener {

    init {
        cardView.setOnClickListener(this)

        cardView.bookmarkView.setOnClickListener(this)
        cardView.shareView.setOnClickListener(this)

        cardView.categoryView.isAllCaps = true
        cardView.categoryView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Each registered child is matched first. Any other view, such as the card itself, reaches
        // the else branch and reports a root click.
        when (v) {
            cardView.bookmarkView -> clickListener?.bookmarkClicked(layoutPosition)
            cardView.shareView -> clickListener?.shareClicked(layoutPosition)
            cardView.categoryView -> clickListener?.categoryClicked(layoutPosition)
            else -> clickListener?.rootClicked(layoutPosition)
        }
    }

    override fun bind(data: CardData) = cardView.render(data)
}

/*
 * Binds a bookmarked-article card that always shows its date, and forwards clicks and a left swipe
 * to the feed adapter listener by layout position. The root, dragged view, bookmark, share and
 * delete views all route through onClick. The card reports swipes back through swipedLeft.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.BookmarkCardView
import sg.com.selsadex.android.card.views.listeners.OnCardSwipedListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

class BookmarkCardViewHolder(
    view: BookmarkCardView,
    private val clickListener: OnFeedAdapterClickListener? = null
) : BaseCardViewHolder(view), View.OnClickListener, OnCardSwipedListener {

    val cardView = view

    init {
        view.setOnClickListener(this)
        view.setOnCardSwipedListener(this)
        view.draggedView.setOnClickListener(this)
        view.bookmarkView.setOnClickListener(this)
        view.shareView.setOnClickListener(this)
        view.imageViewDelete.setOnClickListener(this)
    }

    override fun bind(data: CardData) {
        // Sets the flag on the passed CardData itself before rendering, so the model still has
        // displayDate true afterwards.
        data.styleData.displayDate = true
        cardView.render(data)
    }

    override fun onClick(v: View) {
        when (v) {
            cardView.bookmarkView -> clickListener?.bookmarkClicked(layoutPosition)
            cardView.shareView -> clickListener?.shareClicked(layoutPosition)
            cardView.draggedView -> clickListener?.rootClicked(layoutPosition)
            // Delete reports the same bookmarkClicked event as the bookmark icon.
            cardView.imageViewDelete -> clickListener?.bookmarkClicked(layoutPosition)
            else -> clickListener?.rootClicked(layoutPosition)
        }
    }

    override fun swipedLeft() {
        // A left swipe is reported as bookmarkClicked, the same as the delete icon.
        clickListener?.bookmarkClicked(layoutPosition)
    }
}

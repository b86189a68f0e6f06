/*
 * Binds a featured article card with bookmark, share and root click handling, and makes its
 * bullet-point list behave as part of the card. The holder registers itself as an item touch
 * listener on that list and intercepts every gesture there. It turns a finger lift into a root
 * click, so a tap on the bullets is reported as rootClicked, just like a tap elsewhere on the
 * card.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.FeaturedArticleCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

internal class FeaturedArticleViewHolder(
    view: FeaturedArticleCardView,
    private val clickListener: OnFeedAdapterClickListener? = null
) : BaseCardViewHolder(view), View.OnClickListener, RecyclerView.OnItemTouchListener {

    val cardView = view

    init {
        view.setOnClickListener(this)
        view.bookmarkView.setOnClickListener(this)
        view.shareView.setOnClickListener(this)
        view.recyclerViewBulletPoints.addOnItemTouchListener(this)
        // Set once per holder, so every article bound here shares the three-line cap with a
        // trailing ellipsis.
        view.textViewCaption.maxLines = 3
        view.textViewCaption.ellipsize = TextUtils.TruncateAt.END
    }

    override fun onClick(v: View) {
        when (v) {
            cardView.bookmarkView -> clickListener?.bookmarkClicked(layoutPosition)
            cardView.shareView -> clickListener?.shareClicked(layoutPosition)
            else -> clickListener?.rootClicked(layoutPosition)
        }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // Any gesture ending in ACTION_UP counts, including a drag, since no movement threshold is
        // checked.
        if (e.action == MotionEvent.ACTION_UP) {
            clickListener?.rootClicked(layoutPosition)
        }
    }

    override fun bind(data: CardData) {
        cardView.render(data)
    }

    /**
     * Returning true claims every gesture on the bullet list, so the list's own scrolling and item
     * touches don't get it and onTouchEvent does instead.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) = true
    /**
     * Left empty because interception above is unconditional.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}

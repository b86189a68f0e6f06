/*
 * Binds one card into a card-size view and reports taps by layout position: bookmark and share get
 * their own callbacks, and any other tap counts as a card click. Touches on the inner bullet-point
 * list, if present, are intercepted and also count as a card click.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.BaseCardSizeCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

class BaseCardSizeCardViewHolder(
    private val cardView: BaseCardSizeCardView,
    private val clickListener: OnFeedAdapterClickListener? = null
) : BaseCardViewHolder(cardView), View.OnClickListener, RecyclerView.OnItemTouchListener {

    init {
        cardView.setOnClickListener(this)
        cardView.bookmarkView.setOnClickListener(this)
        cardView.shareView.setOnClickListener(this)
        cardView.recyclerViewBulletPoints?.addOnItemTouchListener(this)
    }

    override fun bind(data: CardData) {
        cardView.render(data)
    }

    override fun onClick(v: View) {
        when (v) {
            cardView.bookmarkView -> clickListener?.bookmarkClicked(layoutPosition)
            cardView.shareView -> clickListener?.shareClicked(layoutPosition)
            else -> clickListener?.rootClicked(layoutPosition)
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Returning true for every event hands the whole gesture to onTouchEvent, so the bullet
        // list never scrolls or handles its own taps.
        return true
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // Only ACTION_UP reports, giving one callback per gesture rather than one per move event.
        if (e.action == MotionEvent.ACTION_UP) {
            clickListener?.rootClicked(layoutPosition)
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Do nothing
    }
}

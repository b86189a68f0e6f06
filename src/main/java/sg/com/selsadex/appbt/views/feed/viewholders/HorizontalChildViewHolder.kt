/*
 * Holds one card inside a horizontal row and finds its ZbHorizontalImageCardView by id in the
 * given view. Taps report both the row's position, fixed at construction, and this child's layout
 * position.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.ZbHorizontalImageCardView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener

/**
 * ViewHolder is used to create and hold the data for a view of
 * the {@link ZbHorizontalImageCardView}
 */
class HorizontalChildViewHolder(
    val view: View,
    private val parentPosition: Int,
    private val childClickListener: OnFeedAdapterChildClickListener? = null
) : BaseCardViewHolder(view), View.OnClickListener {

    private val cardView: ZbHorizontalImageCardView = view.findViewById(R.id.cardImage)

    init {
        cardView.setOnClickListener(this)
        cardView.categoryView.isAllCaps = true
        cardView.categoryView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Only the category view is singled out, so the card and any other view fall through to a
        // root click. A null listener ignores every tap.
        when (v) {
            cardView.categoryView -> childClickListener?.categoryClicked(parentPosition,
                layoutPosition
            )
            else -> childClickListener?.rootClicked(parentPosition, layoutPosition)
        }
    }

    override fun bind(data: CardData) = cardView.render(data)
}

/*
 * Renders a discover card and tells taps on its category label, reported as categoryClicked, apart
 * from taps anywhere else on the card, reported as rootClicked.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.DiscoverCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

internal class DiscoverViewHolder(
    view: DiscoverCardView,
    private val clickListener: OnFeedAdapterClickListener? = null
) : BaseCardViewHolder(view), View.OnClickListener {

    val cardView = view

    init {
        view.setOnClickListener(this)
        // All-caps is set once when the holder is created, not on each bind, so it holds for every
        // card this holder shows.
        view.categoryView.setAllCaps(true)
        view.categoryView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Compares by view instance; the root and any other view take the else branch.
        if (v == cardView.categoryView) {
            clickListener?.categoryClicked(layoutPosition)
        } else {
            clickListener?.rootClicked(layoutPosition)
        }
    }

    override fun bind(data: CardData) {
        cardView.render(data)
    }
}

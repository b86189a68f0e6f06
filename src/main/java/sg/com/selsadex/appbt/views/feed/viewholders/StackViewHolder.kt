/*
 * Holds a row that shows a nested list of cards through its own StackAdapter.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.StackCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.views.feed.adapters.StackAdapter
import sg.com.selsadex.appbt.views.feed.viewholders.visitors.ViewHolderVisitor

open class StackViewHolder constructor(private val cardView: StackCardView, private val clickListener: OnFeedAdapterChildClickListener? = null) : BaseViewHolder(cardView) {

    /**
     * A new adapter is built on every bind and captures this row's layoutPosition at bind time as
     * the parent position for its children. The adapter is then attached to the card and filled
     * with the list.
     */
    override fun bind(list: List<CardData>) {
        val adapter = StackAdapter(layoutPosition, clickListener)
        cardView.setAdapter(adapter)
        adapter.setAll(list)
    }
    override fun accept(v: ViewHolderVisitor) {
        //dummy, only to implement
    }
}

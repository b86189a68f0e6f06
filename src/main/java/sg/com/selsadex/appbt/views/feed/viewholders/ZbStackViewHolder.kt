/*
 * Binds a stack card. Each bind creates a fresh child adapter tied to this holder's position, sets
 * the title and footer from the card's extra data, wires the footer click, and then loads the
 * child cards. Title and footer visibility change only when extra data exists; otherwise a
 * recycled view keeps its earlier state.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.ZbStackCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.feed.adapters.ZbStackAdapter
import sg.com.selsadex.appbt.views.feed.viewholders.visitors.ViewHolderVisitor

class ZbStackViewHolder(
    private val stackCardView: ZbStackCardView,
    private val childClickListener: OnFeedAdapterChildClickListener? = null,
    private val clickListener: OnFeedAdapterClickListener? = null,
) : BaseViewHolder(stackCardView) {

    override fun bind(list: List<CardData>) {
        // A new adapter is created on each bind, so the position it captures matches the row now
        // being bound. The child holders use that value as their parentPosition.
        val stackAdapter = ZbStackAdapter(layoutPosition, childClickListener)
        stackCardView.setAdapter(stackAdapter)

        val cardDataListExtra = getCardDataListExtra()
        if (cardDataListExtra != null) {
            if (cardDataListExtra.title.isNotEmpty()) {
                stackCardView.title.visibility = View.VISIBLE
                stackCardView.title.text = cardDataListExtra.title
            } else {
                stackCardView.title.visibility = View.GONE
            }
            // The footer row, its text and its arrow are shown or hidden together, based only on
            // whether the footer text is empty.
            if (cardDataListExtra.cardFooter.text.isNotEmpty()) {
                stackCardView.footerLayout.visibility = View.VISIBLE
                stackCardView.footer.visibility = View.VISIBLE
                stackCardView.footerArrow.visibility = View.VISIBLE
                stackCardView.footer.text = cardDataListExtra.cardFooter.text
            } else {
                stackCardView.footerLayout.visibility = View.GONE
                stackCardView.footer.visibility = View.GONE
                stackCardView.footerArrow.visibility = View.GONE
            }
        }
        // The listener is attached even while the footer is hidden, and it reads layoutPosition
        // when the click happens.
        stackCardView.footerLayout.setOnClickListener {
            clickListener?.footerClicked(layoutPosition)
        }
        // The list is set after setAdapter, so the items go into the adapter that is already
        // attached to the view.
        stackAdapter.setAll(list)
    }

    override fun accept(v: ViewHolderVisitor) {
    }
}

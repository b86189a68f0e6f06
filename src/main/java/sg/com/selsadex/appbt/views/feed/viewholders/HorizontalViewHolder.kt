/*
 * Binds a list of cards into a HorizontalView by building a new HorizontalAdapter on each bind,
 * then fills the row's title and footer from cardDataListExtra. Child taps go through the adapter,
 * with this row's layout position as the parent position, while a tap on the footer reports a root
 * click for the row.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.HorizontalView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.feed.adapters.HorizontalAdapter
import sg.com.selsadex.appbt.views.feed.viewholders.visitors.ViewHolderVisitor

class HorizontalViewHolder(
    val horizontalView: HorizontalView,
    private val childClickListener: OnFeedAdapterChildClickListener? = null,
    private val clickListener: OnFeedAdapterClickListener? = null
) : sg.com.selsadex.appbt.views.feed.viewholders.BaseViewHolder(horizontalView) {

    override fun bind(list: List<CardData>) {
        // The layout position is read at bind time and handed to the adapter, so the children
        // report the row's position as of this bind.
        val adapter = HorizontalAdapter(layoutPosition, childClickListener)
        horizontalView.setAdapter(adapter)

        val extras = cardDataListExtra
        // With no extras, the title and footer keep whatever visibility they already had.
        if (extras != null) {
            if (extras.title.isNotEmpty()) {
                horizontalView.title.visibility = View.VISIBLE
                horizontalView.title.text = extras.title
            } else {
                horizontalView.title.visibility = View.GONE
            }
            if (extras.cardFooter.text.isNotEmpty()) {
                horizontalView.footerLayout.visibility = View.VISIBLE
                horizontalView.footer.text = extras.cardFooter.text
                horizontalView.footer.visibility = View.VISIBLE
                horizontalView.footerArrow.visibility = View.VISIBLE
            } else {
                horizontalView.footerLayout.visibility = View.GONE
                horizontalView.footer.visibility = View.GONE
                horizontalView.footerArrow.visibility = View.GONE
            }
        }

        horizontalView.footerLayout.setOnClickListener{
            clickListener?.rootClicked(adapterPosition)
        }

        adapter.setAll(list)
    }

    override fun accept(v: ViewHolderVisitor) = v.visit(this)
}

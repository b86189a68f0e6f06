/*
 * Full-image featured summary card. It hides the background view after each render and sends taps
 * on bookmark, share, category and the whole card to the listener, passing both positions.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.view.View
import sg.com.selsadex.android.card.models.CardData

open class FeaturedSummaryFullCardView(context: Context) : FullImageCardView(context) {

    override fun render(data: CardData) {
        super.render(data)
        // Set after super.render, so it overrides any visibility the base render gave. INVISIBLE
        // keeps the view's space in the layout.
        backgroundView.visibility = View.INVISIBLE
    }

    /**
     * Each callback receives parentPosition and layoutPosition exactly as given at binding time.
     */
    open override fun setClickListener(viewListener: BaseCardView.ViewListener, parentPosition: Int, layoutPosition: Int) {
        bookmarkView.setOnClickListener { viewListener.bookmarkClicked(parentPosition, layoutPosition) }
        shareView.setOnClickListener { viewListener.shareClicked(parentPosition, layoutPosition) }
        categoryView.setOnClickListener { viewListener.categoryClicked(parentPosition, layoutPosition) }
        setOnClickListener { viewListener.rootClicked(parentPosition, layoutPosition) }
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}

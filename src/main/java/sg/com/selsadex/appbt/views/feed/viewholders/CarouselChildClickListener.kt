/*
 * Adapts a card view's listener to the feed's child click listener. Each of the four callbacks
 * forwards its parent and child positions unchanged and adds no logic of its own.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import sg.com.selsadex.android.card.views.BaseCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener

/**
 * Hands a carousel page's clicks (parent row, page) on to the feed's child click listener.
 */
class CarouselChildClickListener(
    private val listener: OnFeedAdapterChildClickListener
) : BaseCardView.ViewListener {
    override fun rootClicked(parentPosition: Int, childPosition: Int) =
        listener.rootClicked(parentPosition, childPosition)

    override fun bookmarkClicked(parentPosition: Int, childPosition: Int) =
        listener.bookmarkClicked(parentPosition, childPosition)

    override fun categoryClicked(parentPosition: Int, childPosition: Int) =
        listener.categoryClicked(parentPosition, childPosition)

    override fun shareClicked(parentPosition: Int, childPosition: Int) =
        listener.shareClicked(parentPosition, childPosition)
}

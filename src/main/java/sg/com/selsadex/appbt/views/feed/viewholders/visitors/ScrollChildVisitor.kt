/*
 * Moves a carousel holder's pager to a child position when a bind carries a ChildPositionChanged
 * as its only payload. The other holder types are ignored.
 */
package sg.com.selsadex.appbt.views.feed.viewholders.visitors

import sg.com.selsadex.android.card.views.CarouselView
import sg.com.selsadex.appbt.views.feed.viewholders.BaseAdsViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.BaseCardViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.BaseCarouselViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.HorizontalViewHolder

class ScrollChildVisitor(
        private val payloads: MutableList<Any>
): ViewHolderVisitor {

    class ChildPositionChanged(
            val position: Int
    )

    override fun visit(element: BaseCarouselViewHolder) {
        if (payloads.size == 1 && payloads[0] is ChildPositionChanged) {
            val position = (payloads[0] as ChildPositionChanged).position
            // Position 0 and negative values are skipped, so a payload of 0 leaves the pager where
            // it is. The cast below expects the carousel holder's itemView to be a CarouselView.
            if (position > 0) {
                (element.itemView as CarouselView).viewPager.currentItem = position
            }
        }
    }

    override fun visit(element: HorizontalViewHolder) {
    }

    override fun visit(element: BaseCardViewHolder) {
    }

    override fun visit(element: BaseAdsViewHolder) {
    }
}

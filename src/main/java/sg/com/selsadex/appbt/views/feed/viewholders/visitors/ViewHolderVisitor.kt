package sg.com.selsadex.appbt.views.feed.viewholders.visitors

import sg.com.selsadex.appbt.views.feed.viewholders.BaseAdsViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.BaseCardViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.BaseCarouselViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.HorizontalViewHolder

/**
 * Visits the feed's view holders by kind (BaseViewHolder.accept), e.g. to hand on payloads.
 */
interface ViewHolderVisitor {
    fun visit(element: BaseCarouselViewHolder)
    fun visit(element: HorizontalViewHolder)
    fun visit(element: BaseCardViewHolder)
    fun visit(element: BaseAdsViewHolder)
}

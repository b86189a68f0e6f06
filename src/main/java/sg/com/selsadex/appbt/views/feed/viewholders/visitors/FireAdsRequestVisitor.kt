/*
 * Triggers an ad request on ads view holders when a bind carries the FireAdsRequest marker as its
 * only payload. Every other holder type is visited without effect.
 */
package sg.com.selsadex.appbt.views.feed.viewholders.visitors

import sg.com.selsadex.appbt.views.feed.viewholders.BaseAdsViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.BaseCardViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.BaseCarouselViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.HorizontalViewHolder

class FireAdsRequestVisitor(
        private val payloads: MutableList<Any>
): ViewHolderVisitor {

    class FireAdsRequest

    override fun visit(element: BaseCarouselViewHolder) {
    }

    override fun visit(element: HorizontalViewHolder) {
    }

    override fun visit(element: BaseCardViewHolder) {
    }

    override fun visit(element: BaseAdsViewHolder) {
        // Extra payloads, or a single payload of another type, leave the ad untouched.
        if (payloads.size == 1 && payloads[0] is FireAdsRequest) {
            element.fireAdRequest()
        }
    }
}

/*
 * Sets up a carousel row whose shared behaviour lives in BaseCarouselViewHolder and adds only a
 * page-selected hook.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import androidx.core.content.ContextCompat
import sg.com.selsadex.android.card.views.CarouselView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

class CarouselViewHolder(
    view: CarouselView,
    private val clickListener: OnFeedAdapterClickListener? = null,
    private val childClickListener: OnFeedAdapterChildClickListener? = null
) : BaseCarouselViewHolder(view, clickListener, childClickListener) {
    init {
        // Each selected page index is passed to carouselSwiped. With no child listener, the
        // selection is ignored.
        view.setOnPageSelected { carouselPosition ->
            childClickListener?.carouselSwiped(carouselPosition)
        }
    }

}

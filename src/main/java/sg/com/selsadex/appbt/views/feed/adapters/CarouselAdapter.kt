/*
 * Supplies CardData pages to a CarouselView. setAll replaces the whole list and redraws.
 * onCreateViewHolder gets a BaseCardView from Koin, using the default definition or one qualified
 * by type, and reads the shared page width ratio from a dimen resource. onBindViewHolder gives
 * each item a child position before binding it. Until the first holder is created, getPageWidth
 * returns 1.0.
 */
package sg.com.selsadex.appbt.views.feed.adapters

import android.util.TypedValue
import android.view.ViewGroup
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.CardPosition
import sg.com.selsadex.android.card.models.GridPosition
import sg.com.selsadex.android.card.views.BaseCardView
import sg.com.selsadex.android.card.views.CarouselView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.views.feed.viewholders.CarouselChildViewHolder

class CarouselAdapter(
    private val position: Int,
    private val childClickListener: OnFeedAdapterChildClickListener? = null
) :
    CarouselView.Adapter<CarouselChildViewHolder>(),
    KoinComponent {

    private val items = ArrayList<CardData>()
    private var pageWidthRatio: Float = 1.0f
    private var type = "carousel"

    /**
     * Leaves position at 0 and stores type, which becomes the Koin qualifier for the card views.
     */
    constructor(type: String, childClickListener: OnFeedAdapterChildClickListener? = null) : this(
        0,
        childClickListener
    ) {
        this.type = type
    }


    fun setAll(temp: List<CardData>) {
        items.clear()
        items.addAll(temp)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CarouselChildViewHolder, position: Int) {
        // Skips positions that the current items list no longer holds.
        if (position >= this.items.size) return
        val pos = items[position].position
        // Each bind makes a fresh child position: pos is the index and row and column come from
        // the item's own position. Items hold the same CardData references passed to setAll, so
        // this changes the caller's objects too.
        items[position].position.childPos = CardPosition()
        items[position].position.childPos?.pos = position
        items[position].position.childPos?.rowPosition = pos.rowPosition
        items[position].position.childPos?.columnPosition = pos.columnPosition
        // With three items, index 2 gets COL_END while indices 0 and 1 keep the item's column.
        if (position == items.size - 1) {
            items[position].position.childPos?.columnPosition = GridPosition.COL_END
        } else {
            items[position].position.childPos?.columnPosition = pos.columnPosition
        }
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(container: ViewGroup): CarouselChildViewHolder {
        val view = if (type == "carousel") {
            get<BaseCardView> { parametersOf(container.context) }
        } else {
            get<BaseCardView>(named(type)) { parametersOf(container.context) }
        }
        val outValue = TypedValue()
        // The resource is resolved and read as a float. The value is stored on the adapter, so
        // every page uses the same width.
        container.context.resources.getValue(R.dimen.article_carousel_width_ratio, outValue, true);
        pageWidthRatio = outValue.float;
        // The holder gets the adapter's constructor position, not the child index.
        return CarouselChildViewHolder(
            view,
            position,
            childClickListener
        )
    }

    override fun getCount(): Int = items.size

    override fun getPageWidth(position: Int): Float {
        return pageWidthRatio
    }
}

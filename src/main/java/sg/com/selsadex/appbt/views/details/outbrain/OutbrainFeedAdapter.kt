/*
 * Shows the recommendation feed in a RecyclerView as header cards and item cards. setAll replaces
 * the whole list, each item's type becomes its view type, and that view type decides which holder
 * is built. Each item holder is given the click and ad choice listeners that are set when it is
 * created, so the listeners should be set before the list is first shown.
 */
package sg.com.selsadex.appbt.views.details.outbrain

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.views.details.outbrain.viewholder.AdChoiceClickListener
import sg.com.selsadex.appbt.views.details.outbrain.viewholder.ItemViewHolder
import sg.com.selsadex.appbt.views.details.outbrain.viewholder.OutbrainBaseViewHolder
import sg.com.selsadex.appbt.views.details.outbrain.viewholder.OutbrainCardView
import sg.com.selsadex.appbt.views.details.outbrain.viewholder.OutbrainHeaderCardView
import sg.com.selsadex.appbt.views.details.outbrain.viewholder.OutbrainHeaderViewHolder

class OutbrainFeedAdapter : RecyclerView.Adapter<OutbrainBaseViewHolder>() {

    private val items: ArrayList<OutbrainRecommended> = ArrayList()
    private var clickListener: OutbrainClickListener? = null
    private var adChoiceClickListener: AdChoiceClickListener? = null

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not show here until setAll is called again; the whole list is then redrawn.
     */
    fun setAll(recommendedList: List<OutbrainRecommended>) {
        items.clear()
        items.addAll(recommendedList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OutbrainBaseViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutbrainBaseViewHolder {
        // Only the header type gets a header holder; every other value, including unknown ones,
        // falls back to an item holder.
        return when (OBCardType.toType(viewType)) {
            OBCardType.HEADER -> OutbrainHeaderViewHolder(OutbrainHeaderCardView(parent.context))
            else -> {
                ItemViewHolder(OutbrainCardView(parent.context), clickListener, adChoiceClickListener)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.type.toInt()
    }

    /**
     * Holders that already exist keep the listener they were created with.
     */
    fun setAdChoiceClickListener(listener: AdChoiceClickListener) {
        adChoiceClickListener = listener
    }

    fun setOnAdapterClickListener(listener: OutbrainClickListener) {
        clickListener = listener
    }
}

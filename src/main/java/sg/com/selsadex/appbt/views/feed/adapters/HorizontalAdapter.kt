/*
 * Adapter for a horizontal row of feed cards. setAll replaces the whole list and redraws every
 * item. Each created view holder gets the row's parent position and the optional child click
 * listener, so its clicks can name both the row and the card.
 */
package sg.com.selsadex.appbt.views.feed.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.databinding.ItemHorizontalFeedCardBinding
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.views.feed.viewholders.HorizontalChildViewHolder

/**
 * The cards of a horizontal container row; parentPosition is the row's position in the feed.
 */
class HorizontalAdapter(
    private val parentPosition: Int,
    private val childClickListener: OnFeedAdapterChildClickListener? = null
) : RecyclerView.Adapter<HorizontalChildViewHolder>() {

    private val items = ArrayList<CardData>()

    /**
     * Clears before adding, so repeated calls replace the cards rather than append to them. An
     * empty list leaves the row empty.
     */
    fun setAll(list: List<CardData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalChildViewHolder {
        val binding = ItemHorizontalFeedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HorizontalChildViewHolder(binding.root, parentPosition, childClickListener)
    }

    override fun onBindViewHolder(holder: HorizontalChildViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}

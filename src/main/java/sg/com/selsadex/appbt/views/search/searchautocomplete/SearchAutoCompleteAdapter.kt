/*
 * Holds a replaceable suggestion list and forwards each row's tap to the
 * SearchAutoCompleteListener. update swaps the whole list and redraws every row, and each bound
 * row passes along the data it was bound with.
 */
package sg.com.selsadex.appbt.views.search.searchautocomplete

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.databinding.ItemSearchAutocompleteBinding
import sg.com.selsadex.network.model.SearchAutoCompleteData

/**
 * The autocomplete suggestions under the search bar: one headline a row.
 */
class SearchAutoCompleteAdapter(
    private var list: List<SearchAutoCompleteData>,
    private val listener: SearchAutoCompleteListener
) : RecyclerView.Adapter<SearchAutoCompleteAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemSearchAutocompleteBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the list by reference and redraws all rows, so no per-item animations run; an empty
     * list shows no rows.
     */
    fun update(list: List<SearchAutoCompleteData>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSearchAutocompleteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]
        holder.binding.inputSearch.text = data.headline
        // The lambda captures the bound item rather than its position, so the tap reports the
        // suggestion this row shows.
        holder.binding.root.setOnClickListener { listener.onItemClick(data) }
    }

    override fun getItemCount() = list.size
}

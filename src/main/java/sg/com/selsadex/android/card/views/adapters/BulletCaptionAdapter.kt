/*
 * Shows a list of strings as bullet-text rows in a RecyclerView, inflating one row layout per
 * holder and writing each string into its caption text view.
 */
package sg.com.selsadex.android.card.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.views.components.GambitTextView

/**
 * items is public and mutable, so after a new list is assigned the adapter must be notified before
 * the rows show it.
 */
open class BulletCaptionAdapter(var items: List<String>) : RecyclerView.Adapter<BulletCaptionAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(
            R.layout.gambit_item_bullet_text, parent,
            false
        )
        return ViewHolder(inflatedView)
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The caption view is found by id on each bind.
         */
        fun bind(item: String) = with(itemView) {
            findViewById<GambitTextView>(R.id.textViewBulletCaption).text = item
        }
    }
}

/*
 * Lets DiffUtil compare two snapshots of podcast cards, treating rows with the same podcastId as
 * one item and redrawing them only when their podcastData differs by equality.
 */
package sg.com.selsadex.appbt.views.feed.adapter

import androidx.recyclerview.widget.DiffUtil
import sg.com.selsadex.android.card.models.CardData

class PodcastListDiffUtils(private val oldList: List<CardData>, private val newList: List<CardData>): DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldProduct = oldList[oldItemPosition]
        val newProduct = newList[newItemPosition]
        return oldProduct.podcastData == newProduct.podcastData
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A matching id lets DiffUtil report a move or change instead of a removal and insertion.
        return oldList[oldItemPosition].podcastData.podcastId == newList[newItemPosition].podcastData.podcastId
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}

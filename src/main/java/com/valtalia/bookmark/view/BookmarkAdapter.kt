/*
 * Shows the bookmark list as two kinds of rows, plain text rows for publication titles and chapter
 * headers and bound bookmark rows, chosen per item by getItemViewType. Items arrive through
 * ListAdapter's submitted list, and Diff decides which rows moved or changed. Taps are not handled
 * here; each bookmark row is handed the listener when it is bound.
 */
package com.valtalia.bookmark.view

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valtalia.bookmark.databinding.BookmarkItemBinding
import unnamed.BookmarkItem

/**
 * The rows of the bookmark list: publication title rows and chapter header rows as plain text,
 * bookmark rows as BookMarkDataVH.
 */
class BookmarkAdapter(private val listener: BookmarkClickListener) :
    ListAdapter<BookmarkItem, RecyclerView.ViewHolder>(Diff) {

    private class TextVH(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * A row is a text row when its item is a header or a title, whichever flag is set; every other
     * item is a bookmark row.
     */
    override fun getItemViewType(position: Int) = getItem(position).let { if (it.isHeader || it.isTitle) TEXT else BOOKMARK }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == BOOKMARK) {
            BookMarkDataVH(BookmarkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            // The padding values are raw pixels, not dp.
            TextVH(TextView(parent.context).apply { setPadding(24, 24, 24, 8) })
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is BookMarkDataVH) {
            // The bookmark row gets the whole current list as well as its own item.
            holder.bind(item, listener, currentList)
        } else if (holder is TextVH) {
            // A title row shows the publication name in bold; a header row shows the chapter title
            // in normal weight.
            holder.text.text = if (item.isTitle) item.publicationName else item.chapterTitle
            holder.text.setTypeface(null, if (item.isTitle) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private object Diff : DiffUtil.ItemCallback<BookmarkItem>() {
        /**
         * Title and header rows have no bookmark, so their null ids match each other, and they are
         * told apart only by chapter title and publication name.
         */
        override fun areItemsTheSame(oldItem: BookmarkItem, newItem: BookmarkItem) =
            oldItem.bookmark?.id == newItem.bookmark?.id && oldItem.chapterTitle == newItem.chapterTitle &&
                oldItem.publicationName == newItem.publicationName

        override fun areContentsTheSame(oldItem: BookmarkItem, newItem: BookmarkItem) = oldItem == newItem
    }

    private companion object {
        const val TEXT = 0
        const val BOOKMARK = 1
    }
}

/*
 * Binds one bookmark row: the label, subtitle and accessibility text are set at once, while the
 * image, edit checkbox, click handler and separator colour are set in a coroutine on the main
 * dispatcher. Each bind cancels the holder's previous coroutine, so a slow decode for an earlier
 * item cannot overwrite the new one.
 */
package com.valtalia.bookmark.view

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtalia.bookmark.R
import com.valtalia.bookmark.data.Bookmark
import com.valtalia.bookmark.data.BookmarkType
import com.valtalia.bookmark.databinding.BookmarkItemBinding
import com.valtalia.bookmark.utility.BookmarkUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.BookmarkItem

internal class BookMarkDataVH(val binding: BookmarkItemBinding): RecyclerView.ViewHolder(binding.root){

    /**
     * The supervisor job ties every bind coroutine of this holder to one main-thread scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private var bindJob: Job? = null

    fun bind(item: BookmarkItem, listener: BookmarkClickListener, list: List<BookmarkItem>) {


        binding.titleText.text = BookmarkUtility.getBookmarkLabel(item.bookmark, binding.titleText.context)
        binding.subtitleText.text = item.bookmark?.subtitle()

        // Built after the title is set, since the article text reads titleText back.
        binding.root.contentDescription = buildContentDescription(item.bookmark) ?: ""


        bindJob?.cancel()
        bindJob = scope.launch {
            val path: String? = item.bookmark?.imagePath()

            if (path.isNullOrEmpty()) {
                binding.imageView.visibility = View.GONE
            } else {

                // A null bitmap leaves the image view's contents and visibility as the previous
                // bind left them.
                BookmarkUtility.getImageBitmapFromFile(path)?.let {
                    binding.imageView.setImageBitmap(it)
                    binding.imageView.visibility = View.VISIBLE
                }
            }

            binding.checkBox.visibility = if (item.isEditing) View.VISIBLE else View.GONE
            binding.checkBox.isChecked = item.isSelected

            binding.root.setOnClickListener {
                // adapterPosition is read at click time, not at bind time.
                listener.onItemClick(item, adapterPosition)
            }

            // The separator turns white when the next row is a header or footer
            if (item != list.last()) {
                // The following row is found by the item's index in the list passed to bind.
                val next = list[list.indexOf(item) + 1]
                if (next.isHeader || next.isTitle) {
                    binding.separator.setBackgroundColor(Color.WHITE)
                } else {
                    binding.separator.setBackgroundColor(ContextCompat.getColor(binding.imageView.context, R.color.separator_gray))
                }

            } else {
                binding.separator.setBackgroundColor(ContextCompat.getColor(binding.imageView.context, R.color.separator_gray))
            }
        }
    }

    /**
     * Page and article bookmarks give the type text, the in-issue text and the issue name, and
     * articles also add the title; a null bookmark or any other type gives an empty string.
     */
    private fun buildContentDescription(bookmark: Bookmark?): CharSequence? {

        val name = bookmark?.issueName() ?: ""

        return when (bookmark?.type()){
            BookmarkType.PAGE -> {
                "${itemView.context.getString(R.string.accessibility_label_page)} ${itemView.context.getString(R.string.accessibility_label_in_issue)} $name"
            }
            BookmarkType.ARTICLE -> {
                "${itemView.context.getString(R.string.accessibility_label_article)} ${itemView.context.getString(R.string.accessibility_label_in_issue)} $name ${binding.titleText.text}"
            }
            else -> {""}
        }
    }
}

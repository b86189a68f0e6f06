/*
 * Declares the downloaded-issues screen as a view interface and implements it over view binding.
 * inflate is called once with the listener and returns the root; render is then called with each
 * new list. Rows pass taps back through the listener, and the empty-state views show only when the
 * list is empty.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.databinding.ActivityDownloadedPdfBinding
import sg.com.selsadex.appbt.databinding.ItemDownloadedPdfBinding
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.model.DownloadedPdf

/** The downloaded e-paper list: a row per paper (tap opens it, "delete" removes it) or the empty state. */
interface DownloadedPdfView {
    interface Listener {
        fun open(pdf: DownloadedPdf)
        fun delete(pdf: DownloadedPdf)
    }

    /**
     * Must run before render, or render updates the list but not the empty-state views.
     */
    fun inflate(activity: Activity, listener: Listener): View
    fun render(list: List<DownloadedPdf>)
}

class DownloadedPdfViewImpl : DownloadedPdfView {
    /**
     * Null until inflate runs.
     */
    private var binding: ActivityDownloadedPdfBinding? = null
    private val adapter = Adapter()

    override fun inflate(activity: Activity, listener: DownloadedPdfView.Listener): View {
        // Set before any row is bound, so row taps reach the activity.
        adapter.listener = listener
        return ActivityDownloadedPdfBinding.inflate(activity.layoutInflater).also {
            binding = it
            it.toolbarTitleTxt.setText(R.string.downloaded_issues)
            it.toolbar.setNavigationOnClickListener { activity.finish() }
            it.downloadedRecyclerView.layoutManager = LinearLayoutManager(activity)
            it.downloadedRecyclerView.adapter = adapter
        }.root
    }

    override fun render(list: List<DownloadedPdf>) {
        adapter.items = list
        // Every row is rebound with the new list.
        adapter.notifyDataSetChanged()
        // E.g. an empty list shows all three empty-state views; two items hide them.
        binding?.emptyDownloadedPdfLayout?.isVisible = list.isEmpty()
        binding?.downloadedEmptyTextView?.isVisible = list.isEmpty()
        binding?.emptyBookMarksImageView?.isVisible = list.isEmpty()
    }

    private class Adapter : RecyclerView.Adapter<Holder>() {
        var items: List<DownloadedPdf> = emptyList()
        var listener: DownloadedPdfView.Listener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemDownloadedPdfBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        /**
         * Listeners are set again on each bind, so a reused row acts on its current item.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val pdf = items[position]
            holder.binding.txtTitle.text = pdf.title
            // With no listener set, taps do nothing.
            holder.binding.root.setOnClickListener { listener?.open(pdf) }
            holder.binding.txtDelete.setOnClickListener { listener?.delete(pdf) }
        }
    }

    private class Holder(val binding: ItemDownloadedPdfBinding) : RecyclerView.ViewHolder(binding.root)
}

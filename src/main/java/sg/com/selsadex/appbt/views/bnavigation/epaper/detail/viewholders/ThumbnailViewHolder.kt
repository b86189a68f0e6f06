/*
 * Shows one e-paper page thumbnail in a RecyclerView row and reports taps on it. A holder is built
 * through inflate and filled by bind from a PageData. The init block routes image taps to onClick,
 * which passes the row's layout position to the OnThumbnailClickListener. selectedItem uses the
 * imgOverlay view to mark rows, leaving uncovered only the row whose layout position matches.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.listeners.OnThumbnailClickListener
import sg.com.selsadex.pdfdirector.models.PageData

class ThumbnailViewHolder(
    private val thumbnailView: View,
    private val clickListener: OnThumbnailClickListener
) : RecyclerView.ViewHolder(thumbnailView), View.OnClickListener {

    companion object {
        fun inflate(context: Context, viewGroup: ViewGroup?, listener: OnThumbnailClickListener):
                ThumbnailViewHolder {
            val thumbnailView: View =
                LayoutInflater.from(context).inflate(
                    R.layout.item_epaper_detail_thumbnail, viewGroup, false
                )
            return ThumbnailViewHolder(thumbnailView, listener)
        }
    }

    fun bind(data: PageData) {
        // When thumbnailData is null nothing is loaded, so the image view keeps whatever it last
        // showed.
        data.thumbnailData?.also {
            // Prefer the downloaded thumbnail; fall back to the remote URL
            val file = File(it.download.folderPath, it.download.filename)
            if (file.exists()) {
                // The checksum signature is part of Glide's cache key, so changed thumbnail
                // content is reloaded even when the file path or URL stays the same.
                Glide.with(thumbnailView.context)
                    .load(file)
                    .signature(ObjectKey(it.checksum))
                    .into(thumbnailView.findViewById<AppCompatImageView>(R.id.imgThumbnail))
            } else {
                Glide.with(thumbnailView.context)
                    .load(it.url)
                    .signature(ObjectKey(it.checksum))
                    .into(thumbnailView.findViewById<AppCompatImageView>(R.id.imgThumbnail))
            }
        }
    }

    init {
        thumbnailView.findViewById<AppCompatImageView>(R.id.imgThumbnail).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == thumbnailView.findViewById<AppCompatImageView>(R.id.imgThumbnail)) {
            clickListener.imageClicked(layoutPosition)
        }
    }

    fun selectedItem(position: Int) {
        // Example: with position 3 selected, row 3 hides its overlay while rows 0–2 and 4 onward
        // show it.
        if (layoutPosition == position) {
            thumbnailView.findViewById<View>(R.id.imgOverlay).visibility = View.GONE
        } else {
            thumbnailView.findViewById<View>(R.id.imgOverlay).visibility = View.VISIBLE
        }
    }
}

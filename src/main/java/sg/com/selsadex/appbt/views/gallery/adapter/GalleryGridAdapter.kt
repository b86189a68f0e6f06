/*
 * Shows article images in a RecyclerView grid. Each image gets an inflated
 * layout_gallery_grid_item, and Glide loads its URL center-cropped into the item's ImageView. Taps
 * on the image go to the optional click listener. The image list is fixed when the adapter is
 * built, and the item count follows its size.
 */
package sg.com.selsadex.appbt.views.gallery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.ArticleImage
import sg.com.selsadex.appbt.views.details.listeners.GalleryClickListener

class GalleryGridAdapter(
    private val images: List<ArticleImage>,
    private val internalGalleryClickListener: GalleryClickListener?
) : RecyclerView.Adapter<GalleryGridAdapter.GalleryGridViewHolder>() {
    inner class GalleryGridViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(articleImage: ArticleImage) {
            Glide.with(view.context)
                .load(articleImage.url)
                .centerCrop()
                .into(view.findViewById<ImageView>(R.id.imageViewItem))
        }
    }

    override fun onBindViewHolder(holder: GalleryGridViewHolder, position: Int) {
        holder.bind(images[position])
        // The click listener is set again on every bind. A null listener makes taps do nothing.
        // The tap reports images[position] using the position passed to this bind.
        holder.view.findViewById<ImageView>(R.id.imageViewItem).setOnClickListener {
            internalGalleryClickListener?.onClick(images[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryGridViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_gallery_grid_item, parent, false)
        return GalleryGridViewHolder(view)
    }

    override fun getItemCount() = images.size
}

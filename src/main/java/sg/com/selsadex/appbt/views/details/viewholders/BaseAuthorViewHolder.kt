/*
 * Binds one Author to an author row on the detail screen and reports clicks on that row. bind
 * fills the name, photo, designation and department views and keeps the author so that onClick can
 * pass it to the AuthorClickListener. Photos load through Glide as circle crops, and the load
 * listener switches the image's visibility. The companion inflate builds a holder from
 * item_detail_author.
 */
package sg.com.selsadex.appbt.views.details.viewholders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.Locale
import sg.com.selsadex.appbt.R
import sg.com.selsadex.network.model.Author
import sg.com.selsadex.appbt.views.details.listeners.AuthorClickListener

open class BaseAuthorViewHolder(
    val view: View, private val listener: AuthorClickListener
) : RecyclerView.ViewHolder(view), View.OnClickListener {
    val authorImage: AppCompatImageView = view.findViewById(R.id.authorImage)
    val articleAuthor: AppCompatTextView = view.findViewById(R.id.articleAuthor)
    val authorPosition: AppCompatTextView = view.findViewById(R.id.authorPosition)
    val authorDepartment: AppCompatTextView = view.findViewById(R.id.authorDepartment)

    /**
     * Null until the first bind, so clicks that arrive before then are ignored.
     */
    private var author: Author? = null

    init {
        view.setOnClickListener(this)
    }

    open fun bind(author: Author) {
        this.author = author

        articleAuthor.visibility = View.VISIBLE
        articleAuthor.text = author.name

        // An empty photo skips loading and clears the previous author's image. Otherwise image
        // visibility is only changed by the load callbacks below.
        if (author.photo.isNotEmpty()) {
            // Both callbacks return false, so Glide still puts the placeholder or the result into
            // authorImage itself; they only adjust visibility, which a failed load for an earlier
            // author may have left as GONE.
            Glide.with(view.context)
                .load(author.photo)
                .placeholder(R.drawable.ic_profile)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        authorImage.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        authorImage.visibility = View.VISIBLE
                        return false
                    }
                })
                .circleCrop()
                .into(authorImage)
        } else {
            // Clearing cancels any load still pending from an earlier bind of this recycled
            // holder, so its result or callbacks cannot later change this row's image.
            Glide.with(view.context).clear(authorImage)
            authorImage.setImageDrawable(null)
            authorImage.visibility = View.VISIBLE
        }

        // Position is shown only when the author has a designation.
        if (author.designation.isNotEmpty()) {
            authorPosition.visibility = View.VISIBLE
            authorPosition.text = author.designation
        } else {
            authorPosition.visibility = View.GONE
        }

        // Locale.ROOT keeps the comparison independent of the device language: any casing of
        // nonsph hides the department, and any other value, including an empty one, shows it.
        if (author.from.lowercase(Locale.ROOT) == "nonsph") {
            authorDepartment.visibility = View.GONE
        } else {
            authorDepartment.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        author?.run {
            listener.authorClicked(this)
        }
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView adds the item view itself; parent is still
         * passed so the layout params from the XML are resolved.
         */
        fun inflate(context:Context, parent:ViewGroup, listener: AuthorClickListener): BaseAuthorViewHolder {
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.item_detail_author, parent, false)
            return BaseAuthorViewHolder(itemView, listener)
        }
    }

}

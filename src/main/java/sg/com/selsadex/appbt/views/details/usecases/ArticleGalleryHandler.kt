/*
 * Shows an article's lead image and a gallery indicator icon on top of the base gallery handling.
 * addGalleryImage does nothing unless the article's display flag allows media. Otherwise it picks
 * the multi-image or single-image icon from the combined video and image list, then defers to the
 * base class. loadArticleImage makes the gallery visible and loads the URL from getArticleImageUrl
 * with Glide. It shows or hides the divider and indicator depending on whether the load succeeds.
 * The class is open so subclasses can change which image URL is loaded.
 */
package sg.com.selsadex.appbt.views.details.usecases

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.appbt.model.ArticleImage
import sg.com.selsadex.appbt.utils.isMultiple
import sg.com.selsadex.appbt.views.details.fragments.DisplayViewProvider
import sg.com.selsadex.appbt.views.details.listeners.GalleryClickListener

open class ArticleGalleryHandler(viewProvider: DisplayViewProvider) :
    BaseGalleryHandler(viewProvider) {

    override fun addGalleryImage(
        articleDetail: ArticleDetail,
        internalGalleryClickListener: GalleryClickListener?
    ) {
        if (!articleDetail.display.articleMedia) return
        // Videos and images are merged into one list only to count them; the list itself is not
        // passed on.
        val images = ArrayList<Any>().apply {
            addAll(articleDetail.videos)
            addAll(articleDetail.images)
        }
        val context: Context = displayViewProvider.galleryIndicator.context
        displayViewProvider.galleryIndicator.render(
            if (images.isMultiple()) ContextCompat.getDrawable(
                context,
                R.drawable.ic_gallery_indicator
            ) else ContextCompat.getDrawable(context, R.drawable.ic_image_indicator)
        )
        // The base handler runs only after the indicator drawable has been rendered.
        super.addGalleryImage(articleDetail, internalGalleryClickListener)
    }

    override fun loadArticleImage(data: ArticleImage, articleDetail: ArticleDetail) {
        // The container and view are made visible before the request starts, so the placeholder
        // shows while the image loads.
        displayViewProvider.galleryContainer.visibility = VISIBLE
        displayViewProvider.galleryView.visibility = VISIBLE
        Glide
            .with(displayViewProvider.galleryView.context)
            .load(getArticleImageUrl(data))
            .placeholder(R.drawable.bg_image_article_details_placeholder_st)
            .listener(object : RequestListener<Drawable> {
                // When the load fails, the divider and indicator are hidden so they do not sit
                // over an empty image. Returning false lets Glide carry on with its default
                // failure handling.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The divider is nullable; the safe call skips it when the layout has none.
                    displayViewProvider.galleryDivider?.visibility = GONE
                    displayViewProvider.galleryIndicator.visibility = GONE
                    return false
                }

                // When the image arrives, the divider and indicator are shown again. Returning
                // false lets Glide set the drawable into the view.
                override fun onResourceReady(
                    resource: Drawable, model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    displayViewProvider.galleryDivider?.visibility = VISIBLE
                    displayViewProvider.galleryIndicator.visibility = VISIBLE
                    return false
                }
            })
            .into(displayViewProvider.galleryView)
    }
}

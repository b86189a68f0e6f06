package sg.com.selsadex.appbt.views.details.listeners

import sg.com.selsadex.appbt.model.ArticleImage
import sg.com.selsadex.appbt.model.ArticleVideo
import sg.com.selsadex.appbt.model.GalleryMedia

/**
 * Clicks on an article's media: the preview opens the gallery over the list at a position, a
 * lone video plays, a grid image opens.
 */
interface GalleryClickListener {
    fun onImagePreview(media: MutableList<GalleryMedia>, position: Int)
    fun onVideoClick(video: ArticleVideo)
    fun onClick(image: ArticleImage)
}

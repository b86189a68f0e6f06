package nb

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.model.ArticleImage
import sg.com.selsadex.appbt.model.ArticleVideo
import sg.com.selsadex.appbt.model.GalleryMedia
import sg.com.selsadex.appbt.views.gallery.fragments.GalleryFragment
import sg.com.selsadex.appbt.views.gallery.fragments.GalleryFragmentView

/**
 * Shows the gallery page's media in the fragment's view: an image by its URL, a video by its
 * poster with the video URL to play. A blank GalleryMedia shows nothing. [id] is the caller's
 * number for this observer.
 */
class GalleryImageObserver(private val fragment: GalleryFragment, private val id: Int) : Observer<GalleryMedia> {
    override fun onChanged(value: GalleryMedia) {
        when (value) {
            is ArticleImage -> fragment.rootView.loadImage(
                value.id.toString(), value.url, value.caption, value.copyright, value.credit,
                "", GalleryFragmentView.MediaType.IMAGE, ""
            )
            is ArticleVideo -> fragment.rootView.loadImage(
                value.id, value.poster, value.caption, value.copyright, value.credit,
                value.provider, GalleryFragmentView.MediaType.VIDEO, value.url
            )
            else -> {}
        }
    }
}

package sg.com.selsadex.appbt.views.details.listeners

import android.content.Context
import cc.VideoCardClickListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.model.ArticleImage
import sg.com.selsadex.appbt.model.ArticleVideo
import sg.com.selsadex.appbt.model.GalleryMedia
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher

/**
 * The article page's media taps: the gallery opens over the article's media (shared with the
 * article's url), a lone video plays.
 */
class GalleryClickListenerImpl(
    private val context: Context,
    private val articleUrl: String
) : GalleryClickListener, KoinComponent {

    private val activityLauncher: ActivityLauncher by inject()

    /** The article's gallery handlers number the tapped media from 1; the gallery's pages count from 0. */
    override fun onImagePreview(media: MutableList<GalleryMedia>, position: Int) {
        activityLauncher.launchImageGallery(context, media, articleUrl, position - 1)
    }

    override fun onVideoClick(video: ArticleVideo) {
        VideoCardClickListener(video.provider, this, context, video.id, video.url).onClick(null)
    }

    override fun onClick(image: ArticleImage) {
        activityLauncher.launchImageGallery(context, listOf(image), articleUrl)
    }
}

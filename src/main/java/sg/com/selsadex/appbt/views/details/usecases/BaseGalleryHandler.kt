/*
 * Fills an article's header media area from its detail data, showing one image or one video card
 * and setting what a tap on it opens. addGalleryImage picks the first media item and hands it to
 * loadArticleImage or loadArticleVideo, which make the shared container visible and load the
 * content. Subclasses can override the loaders and getArticleImageUrl to change how each is drawn.
 * Every video render is followed by resetVideoLayout.
 */
package sg.com.selsadex.appbt.views.details.usecases

import android.view.View
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.Video
import com.bumptech.glide.Glide
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.VideoData
import sg.com.selsadex.android.card.models.VideoProvider
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.appbt.model.ArticleImage
import sg.com.selsadex.appbt.model.ArticleVideo
import sg.com.selsadex.appbt.model.GalleryMedia
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.brightcove.BrightCoveVideoManager
import sg.com.selsadex.appbt.views.details.fragments.DisplayViewProvider
import sg.com.selsadex.appbt.views.details.listeners.GalleryClickListener

abstract class BaseGalleryHandler(val displayViewProvider: DisplayViewProvider) : KoinComponent {

    /**
     * Resolved from Koin on first use, since inject() is lazy; only the Brightcove branch of
     * loadArticleVideo touches it.
     */
    private val brightCoveManagerLazy: BrightCoveVideoManager by inject()

    /**
     * Zeroes the three guideline offsets and hides both dividers so the video card fills the area;
     * the ?. calls skip any guide or divider the view does not have.
     */
    fun resetVideoLayout() {
        displayViewProvider.videoView.guideLineTop?.setGuidelineBegin(0)
        displayViewProvider.videoView.guideLineEnd?.setGuidelineEnd(0)
        displayViewProvider.videoView.guideLineStart?.setGuidelineBegin(0)
        displayViewProvider.videoView.lineDividerTop?.visibility = View.GONE
        displayViewProvider.videoView.lineDividerEnd?.visibility = View.GONE
    }

    open fun addGalleryImage(
        detail: ArticleDetail,
        internalGalleryClickListener: GalleryClickListener?
    ) {
        // Videos go in before images, so an article with both shows a video in the header.
        val galleryMedia: MutableList<GalleryMedia> = mutableListOf()
        galleryMedia.addAll(detail.videos)
        galleryMedia.addAll(detail.images)

        // With no media, nothing is made visible and no click listener is set.
        if (galleryMedia.isEmpty()) {
            return
        }

        val mediaFile = galleryMedia.first()

        if (mediaFile is ArticleImage) {
            loadArticleImage(mediaFile, detail)
            // The click passes a copy of the whole list, videos included, together with the index
            // 1 as given.
            displayViewProvider.galleryView.setOnClickListener {
                internalGalleryClickListener?.onImagePreview(
                    galleryMedia.toMutableList(),
                    1
                )
            }
        } else if (mediaFile is ArticleVideo) {
            loadArticleVideo(mediaFile)
            // A lone video plays directly on tap; with two or more items, e.g. one video and two
            // images, the tap opens the preview list instead.
            if (galleryMedia.size == 1) {
                displayViewProvider.videoView.setOnClickListener {
                    internalGalleryClickListener?.onVideoClick(mediaFile)
                }
            } else {
                displayViewProvider.videoView.setOnClickListener {
                    internalGalleryClickListener?.onImagePreview(
                        galleryMedia.toMutableList(),
                        1
                    )
                }
            }
        }
    }

    open fun loadArticleImage(data: ArticleImage, articleDetail: ArticleDetail) {

        displayViewProvider.galleryContainer.visibility = View.VISIBLE
        displayViewProvider.galleryView.visibility = View.VISIBLE
        Glide.with(displayViewProvider.galleryView.context)
            .load(getArticleImageUrl(data))
            .placeholder(R.drawable.bg_image_article_detail_placeholder)
            .into(displayViewProvider.galleryView)
    }

    open fun loadArticleVideo(data: ArticleVideo) {
        displayViewProvider.galleryContainer.visibility = View.VISIBLE
        displayViewProvider.videoView.visibility = View.VISIBLE

        // Only a Brightcove provider takes the async path; every other provider value is handled
        // as YouTube.
        if (VideoProvider.getType(data.provider) == VideoProvider.BRIGHTCOVE) {
            val brightCoveListener = object : VideoListener() {
                // Runs when the manager delivers the video; a null video renders nothing, so the
                // video view stays visible but empty.
                override fun onVideo(video: Video?) {
                    video?.let { videoInfo ->
                        val brightCoveVideo = VideoData(
                            videoId = data.id,
                            caption = data.caption,
                            title = data.title,
                            posterImage = data.poster,
                            url = data.url,
                            provider = VideoProvider.BRIGHTCOVE,
                            duration = videoInfo.duration
                        )
                        displayViewProvider.videoView.render(CardData(videoData = brightCoveVideo))
                        resetVideoLayout()
                    }
                }
            }
            brightCoveManagerLazy.getVideo(data.id, brightCoveListener)
        } else {
            // The poster is the YouTube thumbnail for the id pulled from the URL; the duration is
            // not known here and stays 0.
            val youtubeThumbnailUrl = String.format(
                "https://img.youtube.com/vi/%s/0.jpg",
                Utils.extractYoutubeVideoId(data.url)
            )
            val youtubeVideo = VideoData(
                videoId = data.id,
                caption = data.caption,
                title = data.title,
                posterImage = youtubeThumbnailUrl,
                url = data.url,
                provider = VideoProvider.YOUTUBE,
                duration = 0
            )
            displayViewProvider.videoView.render(CardData(videoData = youtubeVideo))
            resetVideoLayout()
        }
    }

    /**
     * Hook for subclasses to pick a different URL; the base returns the plain url field.
     */
    open fun getArticleImageUrl(data: ArticleImage): String {
        return data.url
    }
}

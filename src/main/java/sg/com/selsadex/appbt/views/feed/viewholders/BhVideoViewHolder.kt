/*
 * Binds a video card and turns taps on its parts into feed-adapter callbacks keyed by the holder's
 * layout position. For Brightcove videos, bind renders the card, then asks the injected
 * BrightCoveVideoManager for the video by id. When the listener receives one, it stores the video
 * and its duration on the card's video data. For any other provider, bind derives a YouTube
 * thumbnail from the video URL, sets it as the poster and renders the card again.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.Video
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.VideoProvider
import sg.com.selsadex.android.card.views.BhVideoCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.brightcove.BrightCoveVideoManager

class BhVideoViewHolder(
    view: BhVideoCardView, private val clickListener: OnFeedAdapterClickListener? = null
) : BaseCardViewHolder(view), View.OnClickListener, KoinComponent {

    val cardView = view
    /**
     * Resolved lazily through Koin on first access, so the lookup happens on the first Brightcove
     * bind rather than in the constructor.
     */
    private val brightCoveManager: BrightCoveVideoManager by inject()

    init {
        view.textViewCategory.setOnClickListener(this)
        view.shareView.setOnClickListener(this)
        view.imageViewVideoThumbnail.setOnClickListener(this)
        view.imageVideoPlayButton.setOnClickListener(this)
        view.textViewHeadline.setOnClickListener(this)
    }

    override fun bind(data: CardData) {
        cardView.render(data)
        if (data.videoData.provider == VideoProvider.BRIGHTCOVE) {
            brightCoveManager.getVideo(data.videoData.videoId, object : VideoListener() {
                override fun onVideo(video: Video?) {
                    // A null video leaves the card data unchanged.
                    video?.let {
                        data.videoData.brightcoveVideo = video
                        data.videoData.duration = video.duration
                    }
                }
            })
        } else {
            // The id is pulled out of videoData.url and formatted into a thumbnail address.
            val image = String.format(
                "https://img.youtube.com/vi/%s/0.jpg",
                Utils.extractYoutubeVideoId(data.videoData.url)
            )
            data.videoData.posterImage = image
            // Rendered a second time so the card shows the poster set just above.
            cardView.render(data)
        }
    }

    override fun onClick(v: View?) {
        // The tapped view is matched against the five children registered in init.
        when (v) {
            cardView.textViewCategory -> clickListener?.categoryClicked(layoutPosition)
            cardView.shareView -> clickListener?.shareClicked(layoutPosition)
            // The thumbnail, the play button and the headline all report videoPlayerClicked.
            cardView.imageViewVideoThumbnail -> clickListener?.videoPlayerClicked(layoutPosition)
            cardView.imageVideoPlayButton -> clickListener?.videoPlayerClicked(layoutPosition)
            cardView.textViewHeadline -> clickListener?.videoPlayerClicked(layoutPosition)
            else -> clickListener?.rootClicked(layoutPosition)
        }
    }
}

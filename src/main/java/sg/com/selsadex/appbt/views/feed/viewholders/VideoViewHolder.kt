/*
 * Holds a video card row. It renders the card, fills in video details according to the provider,
 * and maps taps to bookmark, share, player or root clicks for the row's layout position.
 * Brightcove videos are fetched through an injected manager, whose callback writes the returned
 * video and its duration back into the card data. For other providers, a YouTube thumbnail URL is
 * set as the poster image and the card is rendered a second time.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.Video
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.VideoProvider
import sg.com.selsadex.android.card.views.VideoCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.brightcove.BrightCoveVideoManager

class VideoViewHolder(
    private val cardView: VideoCardView,
    private val clickListener: OnFeedAdapterClickListener? = null,
) : BaseCardViewHolder(cardView), View.OnClickListener, KoinComponent {

    /**
     * This is resolved lazily from Koin on first use, which is the first bind of a Brightcove
     * card.
     */
    private val brightCoveManager by inject<BrightCoveVideoManager>()

    init {
        cardView.brightCoveLayout.setOnClickListener(this)
        cardView.bookmarkView.setOnClickListener(this)
        cardView.shareView.setOnClickListener(this)
        cardView.textViewHeadline.setOnClickListener(this)
    }

    override fun bind(data: CardData) {
        cardView.render(data)
        when (data.videoData.provider) {
            VideoProvider.BRIGHTCOVE -> {
                // The callback only changes data.videoData and does not render the card again, so
                // the duration appears only when this data is next rendered. A null video leaves
                // the data unchanged.
                brightCoveManager.getVideo(
                    data.videoData.videoId,
                    object : VideoListener() {
                        override fun onVideo(video: Video?) {
                            video?.let {
                                data.videoData.brightcoveVideo = it
                                data.videoData.duration = it.duration
                            }
                        }
                    }
                )
            }
            else -> {
                // The extracted video id fills the %s slot of the thumbnail template. The card is
                // then rendered again so it picks up the new poster image.
                val embedUrl = String.format(
                    "https://img.youtube.com/vi/%s/0.jpg",
                    Utils.extractYoutubeVideoId(data.videoData.url)
                )
                data.videoData.posterImage = embedUrl
                cardView.render(data)
            }
        }
    }

    override fun onClick(view : View?) {
        // The headline view has no case of its own, so taps on it fall to the else branch and
        // count as root clicks.
        when (view) {
            cardView.bookmarkView -> {
                clickListener?.bookmarkClicked(layoutPosition)
            }
            cardView.shareView -> {
                clickListener?.shareClicked(layoutPosition)
            }
            cardView.brightCoveLayout -> {
                clickListener?.videoPlayerClicked(layoutPosition)
            }
            else -> {
                clickListener?.rootClicked(layoutPosition)
            }
        }
    }
}

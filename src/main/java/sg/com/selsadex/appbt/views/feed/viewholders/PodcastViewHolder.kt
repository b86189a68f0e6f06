/*
 * Binds a single podcast card in the feed and turns taps on its parts into feed click listener
 * calls keyed by layoutPosition. Add-to-queue and download requests each get a new listener object
 * built from the card view and the podcast listener, so the handling of their results can act on
 * this card. The holder also implements updateState, which mirrors the player's pause or playing
 * state onto the card, while bind only renders the card data.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import org.koin.core.component.KoinComponent
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.PodcastCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.listeners.PodcastAddToQueueListener
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.listeners.PodcastDownloadListener
import sg.com.selsadex.appbt.views.podcast.PodcastListener
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState
import sg.com.selsadex.podcast.data.model.PodcastType

class PodcastViewHolder(
    view: PodcastCardView,
    private val clickListener: OnFeedAdapterClickListener? = null,
    private val podcastListener: PodcastListener? = null
) : BaseCardViewHolder(view),
    View.OnClickListener,
    KoinComponent, BasePodcastItemViewHolder {

    private val cardView = view

    init {
        cardView.podcastAddQueue.setOnClickListener(this)
        cardView.podcastDownload.setOnClickListener(this)
        cardView.imageViewPodcastThumbnail.setOnClickListener(this)
        cardView.imagePlayButton.setOnClickListener(this)
        cardView.categorySeeAll.setOnClickListener(this)
        cardView.podcastShare.setOnClickListener(this)
        cardView.textViewHeadline.setOnClickListener(this)
        // The thumbnail, play button, headline and card root have no branch of their own in
        // onClick, so a tap on any of the four starts playback.
        cardView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            cardView.categorySeeAll -> clickListener?.podcastSeeAllClicked(PodcastType.DEFAULT)
            // A new PodcastAddToQueueListener is created on every tap and tied to this cardView
            // instead of being kept as a field.
            cardView.podcastAddQueue -> clickListener?.podcastAddToQueueClicked(
                layoutPosition,
                PodcastAddToQueueListener(
                    cardView,
                    podcastListener
                )
            )
            cardView.podcastDownload -> clickListener?.podcastDownloadClicked(
                layoutPosition,
                PodcastDownloadListener(
                    cardView,
                    podcastListener
                )
            )
            cardView.podcastShare -> clickListener?.podcastShareClicked(layoutPosition)
            else -> clickListener?.podcastPlayClicked(layoutPosition)
        }
    }

    override fun updateState(state: PodcastPlayerState) {
        // States other than Pause and Playing leave the card as it is.
        when (state) {
            is PodcastPlayerState.Pause -> cardView.updatePodcastPauseUi()
            is PodcastPlayerState.Playing -> cardView.updatePodcastPlayingUi()
            else -> Unit
        }
    }

    override fun bind(data: CardData) {
        cardView.render(data)
    }
}

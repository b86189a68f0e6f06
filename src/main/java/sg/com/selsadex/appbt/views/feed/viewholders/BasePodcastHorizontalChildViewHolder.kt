/*
 * Holds one podcast item inside a horizontal row, rendering the card's podcastData into the
 * itemPodcast view and switching its play or pause look from the player state. A click reports
 * both the parent row's position, fixed at construction, and this item's own position. Callers
 * show or hide the play and play-next buttons.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import org.koin.core.component.KoinComponent
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.PodcastListingItemView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState

open class BasePodcastHorizontalChildViewHolder(
    private val rootView: View,
    private val parentPosition: Int,
    private val listener: OnFeedAdapterChildClickListener? = null
) : BaseCardViewHolder(rootView), View.OnClickListener, KoinComponent, BasePodcastItemViewHolder{

    val podcastCard: PodcastListingItemView = rootView.findViewById(R.id.itemPodcast)

    override fun updateState(state: PodcastPlayerState) {
        // Update the play image
        if (state is PodcastPlayerState.Pause) {
            podcastCard.updatePodcastPauseUi()
        } else if (state is PodcastPlayerState.Playing) {
            podcastCard.updatePodcastPlayingUi()
        }
    }

    fun updatePlayingNextButton(isShown: Boolean){
        // GONE rather than INVISIBLE, so a hidden button gives up its layout space.
        if(isShown) podcastCard.buttonPodcastPlayNext.visibility = View.VISIBLE
        else podcastCard.buttonPodcastPlayNext.visibility = View.GONE
    }

    fun updatePlayButton(isShown: Boolean) {
        if (isShown) podcastCard.imageViewPlay.visibility = View.VISIBLE
        else podcastCard.imageViewPlay.visibility = View.GONE
    }

    override fun bind(data: CardData) {
        podcastCard.render(data.podcastData)
    }

    override fun onClick(v: View) {
        listener?.rootClicked(parentPosition, layoutPosition)
    }

}

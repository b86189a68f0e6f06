/*
 * Shows one podcast in a listing and maps the player state to its play or pause look. The close,
 * play-next, play and root views share one click handler, so a tap on any of them is reported as a
 * play request for this item's position with PodcastType.DEFAULT.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.android.card.views.PodcastListingItemView
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.clicklisteners.PodcastItemClickListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState
import sg.com.selsadex.podcast.data.model.PodcastType

abstract class BasePodcastListingItemViewHolder(
    private val listingItemView: PodcastListingItemView,
    private val itemClickListener: PodcastItemClickListener? = null,
    private val updateCallback: PodcastUpdateCallback? = null,
) : RecyclerView.ViewHolder(listingItemView), View.OnClickListener, KoinComponent,
    BasePodcastItemViewHolder {

    init {
        // All four views register this holder, and onClick does not check which view was tapped.
        listingItemView.buttonPodcastClose.setOnClickListener(this)
        listingItemView.buttonPodcastPlayNext.setOnClickListener(this)
        listingItemView.imageViewPlay.setOnClickListener(this)
        listingItemView.setOnClickListener(this)
    }

    override fun updateState(state: PodcastPlayerState) {
        // Update the play image
        if (state is PodcastPlayerState.Pause) {
            listingItemView.updatePodcastPauseUi()
        } else if (state is PodcastPlayerState.Playing) {
            listingItemView.updatePodcastPlayingUi()
        }else if (state is PodcastPlayerState.Buffering) {
            listingItemView.updatePodcastPauseUi()
        }
    }

    open fun bind(data: PodcastData) {
        listingItemView.render(data)
    }


    /**
     * Toggles between VISIBLE and GONE rather than INVISIBLE, so the row lays out without the
     * button's space when it is hidden.
     */
    fun showPlayingNextButton(){
        listingItemView.buttonPodcastPlayNext.visibility = View.VISIBLE
    }

    fun hidePlayingNextButton(){
        listingItemView.buttonPodcastPlayNext.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        itemClickListener?.podcastPlayClicked(layoutPosition, PodcastType.DEFAULT)
    }
}

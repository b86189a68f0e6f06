/*
 * Backs the feed row that shows downloaded podcast episodes as a horizontal card. The base class
 * receives the listeners with PodcastType.DOWNLOADED, and this holder sets the row title after
 * each bind and routes taps on the see-all text to the feed click listener.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.PodcastHorizontalCardView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.podcast.PodcastListener
import sg.com.selsadex.podcast.data.model.PodcastType

class PodcastDownloadedHorizontalViewHolder(
    view: PodcastHorizontalCardView,
    private val childClickListener: OnFeedAdapterChildClickListener? = null,
    private val clickListener: OnFeedAdapterClickListener? = null,
    private val podcastListener: PodcastListener? = null
) : BasePodcastHorizontalCardViewHolder(
    view,
    childClickListener,
    clickListener,
    podcastListener,
    podcastType = PodcastType.DOWNLOADED
), View.OnClickListener {

    private val podcastHorizontalCard = view

    init {
        // The holder itself handles see-all taps; onClick tells them apart by comparing the
        // clicked view with seeAllTextView.
        view.seeAllTextView.setOnClickListener(this)
    }

    override fun bind(list: List<CardData>) {
        super.bind(list)
        // Set after super.bind so that the downloaded-episode title is the one left on the card
        // once binding finishes.
        podcastHorizontalCard.title.text =
            podcastHorizontalCard.context.getString(R.string.podcast_downloaded_episode)
    }

    override fun onClick(view: View?) {
        when (view) {
            podcastHorizontalCard.seeAllTextView ->
                clickListener?.podcastSeeAllClicked(PodcastType.DOWNLOADED)
        }
    }
}

/*
 * Works like the downloaded row holder but for queued episodes. The base class gets
 * PodcastType.QUEUED, each bind replaces the title with the queued-episode string, and a tap on
 * see-all reports podcastSeeAllClicked with QUEUED.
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

class PodcastQueuedHorizontalViewHolder(
    view: PodcastHorizontalCardView,
    private val childClickListener: OnFeedAdapterChildClickListener? = null,
    private val clickListener: OnFeedAdapterClickListener? = null,
    private val podcastListener: PodcastListener? = null
) : BasePodcastHorizontalCardViewHolder(
    view,
    childClickListener,
    clickListener,
    podcastListener,
    podcastType = PodcastType.QUEUED
), View.OnClickListener {

    private val podcastHorizontalCard: PodcastHorizontalCardView = view

    init {
        // Only seeAllTextView is wired to this holder here, so onClick has a branch for that view
        // alone and does nothing for any other.
        view.seeAllTextView.setOnClickListener(this)
    }

    override fun bind(list: List<CardData>) {
        super.bind(list)
        // Runs after super.bind so that the queued-episode title is the one left on the card once
        // binding finishes.
        podcastHorizontalCard.title.text =
            podcastHorizontalCard.context.getString(R.string.podcast_queued_episode)
    }

    override fun onClick(view: View?) {
        when (view) {
            podcastHorizontalCard.seeAllTextView ->
                clickListener?.podcastSeeAllClicked(PodcastType.QUEUED)
        }
    }
}

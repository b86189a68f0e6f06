/*
 * Shows a horizontal row of podcast items by handing the card list to one adapter. The adapter is
 * created with the holder and reused across binds: each bind reattaches it to the view and
 * replaces its items.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.PodcastHorizontalCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.feed.adapters.HorizontalPodcastAdapter
import sg.com.selsadex.appbt.views.feed.viewholders.visitors.ViewHolderVisitor
import sg.com.selsadex.appbt.views.podcast.PodcastListener
import sg.com.selsadex.podcast.data.model.PodcastType

abstract class BasePodcastHorizontalCardViewHolder(
    private val cardView: PodcastHorizontalCardView,
    private val childClickListener: OnFeedAdapterChildClickListener? = null,
    private val clickListener: OnFeedAdapterClickListener? = null,
    private val podcastListener: PodcastListener? = null,
    type: PodcastType,
) : BaseViewHolder(cardView) {

    private var adapter: HorizontalPodcastAdapter =
        HorizontalPodcastAdapter(type, layoutPosition, childClickListener, podcastListener)

    override fun bind(list: List<CardData>) {
        cardView.setAdapter(adapter)
        adapter.setAll(list)
    }

    /**
     * accept is empty, so a visitor passed to this holder never sees it.
     */
    override fun accept(v: ViewHolderVisitor) {}
}

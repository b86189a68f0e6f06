/*
 * Maps a CardType to a new card view and its matching view holder, creating the view from the
 * parent's context. Several types share one layout: SEARCH renders as PLAIN, VIDEO as PLAIN_IMAGE,
 * FEATURED_VIDEO as FULL_IMAGE, and both WEB_VIEW_BANNER and REMOTE_CONFIG_WIDGET use a web view
 * card. Any type not listed falls back to a plain card. Each branch passes only the listeners and
 * values its holder's constructor takes; for example, the ads holder receives page and
 * onAdsListener, while the end-of-feed and meta data holders receive nothing beyond their view.
 */
package sg.com.selsadex.appbt.views.feed.viewholders.viewholderfactory

import android.view.ViewGroup
import sg.com.selsadex.android.card.views.AdsView
import sg.com.selsadex.android.card.views.CarouselView
import sg.com.selsadex.android.card.views.ColoredTextView
import sg.com.selsadex.android.card.views.DiscoverCardView
import sg.com.selsadex.android.card.views.EndOfFeedCardView
import sg.com.selsadex.android.card.views.FullImageCardView
import sg.com.selsadex.android.card.views.HorizontalView
import sg.com.selsadex.android.card.views.ImageCardView
import sg.com.selsadex.android.card.views.MetaDataCardView
import sg.com.selsadex.android.card.views.PlainCardView
import sg.com.selsadex.android.card.views.PlainImageCardView
import sg.com.selsadex.android.card.views.PodcastCardView
import sg.com.selsadex.android.card.views.SectionFooterCardView
import sg.com.selsadex.android.card.views.SectionTitleCardView
import sg.com.selsadex.android.card.views.WebViewCard
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.domains.listeners.OnAdsListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.author.OnAuthorClickListener
import sg.com.selsadex.appbt.views.feed.viewholders.AdsViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.AuthorCardViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.BaseViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.CarouselViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.ColoredTextViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.DiscoverViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.EndOfFeedCardViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.FullImageViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.HorizontalViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.ImageViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.MetaDataViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.PlainImageViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.PlainViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.PodcastViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.SectionFooterViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.SectionTitleViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.WebViewViewHolder
import sg.com.selsadex.appbt.views.podcast.PodcastListener
import sg.com.selsadex.appbt.views.webView.WebViewCallback

/**
 * Declares no abstract members. Subclasses inherit make and may override it, since it is open.
 */
abstract class BaseViewHolderFactory {

    /**
     * parent supplies only the context here. The new card view is not added to parent in this
     * method.
     */
    open fun make(
        cardType: CardType,
        parent: ViewGroup,
        clickListener: OnFeedAdapterClickListener? = null,
        childClickListener: OnFeedAdapterChildClickListener? = null,
        page: String,
        onAdsListener: OnAdsListener,
        authorClickListener: OnAuthorClickListener?,
        webViewCallback: WebViewCallback?,
        podcastListener: PodcastListener? = null,
    ): BaseViewHolder {
        val holder = when (cardType) {
            CardType.SECTION_TITLE -> {
                val cardView = SectionTitleCardView(parent.context)
                SectionTitleViewHolder(cardView, clickListener)
            }
            CardType.SECTION_FOOTER -> {
                val cardView = SectionFooterCardView(parent.context)
                SectionFooterViewHolder(cardView, clickListener)
            }
            CardType.PLAIN, CardType.SEARCH -> {
                val cardView = PlainCardView(parent.context)
                PlainViewHolder(cardView, clickListener)
            }
            CardType.PLAIN_IMAGE, CardType.VIDEO -> {
                val cardView = PlainImageCardView(parent.context)
                PlainImageViewHolder(cardView, clickListener)
            }
            CardType.IMAGE -> {
                val cardView = ImageCardView(parent.context)
                ImageViewHolder(cardView, clickListener)
            }
            CardType.FULL_IMAGE, CardType.FEATURED_VIDEO -> {
                val cardView = FullImageCardView(parent.context)
                FullImageViewHolder(cardView, clickListener)
            }
            CardType.CONTAINER_CAROUSEL -> {
                val cardView = CarouselView(parent.context)
                // The carousel holder takes clickListener before childClickListener, but the
                // horizontal holder below takes them the other way round. Keep each order when
                // editing these calls.
                CarouselViewHolder(cardView, clickListener, childClickListener)
            }
            CardType.CONTAINER_HORIZONTAL -> {
                val cardView = HorizontalView(parent.context)
                HorizontalViewHolder(cardView, childClickListener, clickListener)
            }
            CardType.ALERTS -> {
                val cardView = ColoredTextView(parent.context)
                ColoredTextViewHolder(cardView, clickListener)
            }
            CardType.ADS -> {
                val cardView = AdsView(parent.context)
                // page is used only by this branch.
                AdsViewHolder(cardView, page, onAdsListener)
            }
            CardType.WEB_VIEW_BANNER, CardType.REMOTE_CONFIG_WIDGET -> {
                val cardView = WebViewCard(parent.context)
                // webViewCallback may be null; in that case the holder registers no JavaScript
                // bridge.
                WebViewViewHolder(cardView, clickListener, webViewCallback)
            }
            CardType.AUTHOR_PROFILE -> {
                // This holder builds its own view through inflate instead of receiving one built
                // here, and it gets only the author listener.
                AuthorCardViewHolder.inflate(parent.context, authorClickListener)
            }
            CardType.DISCOVER -> {
                val cardView = DiscoverCardView(parent.context)
                DiscoverViewHolder(cardView, clickListener)
            }
            CardType.END_OF_FEED -> {
                val cardView = EndOfFeedCardView(parent.context)
                EndOfFeedCardViewHolder(cardView)
            }
            CardType.PODCAST -> {
                val cardView = PodcastCardView(parent.context)
                // podcastListener defaults to null, so a caller that omits it gets a podcast
                // holder without a listener.
                PodcastViewHolder(cardView, clickListener, podcastListener)
            }
            CardType.META_DATA -> {
                val metaCardView = MetaDataCardView(parent.context)
                MetaDataViewHolder(metaCardView)
            }
            else -> {
                // Covers every CardType not named above, so any unlisted type still gets a plain
                // card holder.
                val cardView = PlainCardView(parent.context)
                PlainViewHolder(cardView, clickListener)
            }
        }
        return holder
    }
}

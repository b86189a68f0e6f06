/*
 * Turns feed adapter taps into navigation, sharing and podcast actions, looking up each tapped
 * card through FeedDataProvider when the tap happens instead of holding any data. The
 * single-position callbacks delegate to the two-position ones with child 0, so a tap on a row acts
 * on its first card. Handlers that need a Context do nothing once the fragment has no context. The
 * collaborators come from Koin lazily, on first use.
 */
package sg.com.selsadex.appbt.views.bnavigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.domains.ArticleShare
import sg.com.selsadex.appbt.domains.listeners.OnAnalyticClickedListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.bnavigation.play.playlist.PlaylistFragment
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastManager
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastDownloadCallback
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedFragment
import sg.com.selsadex.appbt.views.bookmarks.OnBookmarksListener
import sg.com.selsadex.appbt.views.podcast.PodcastVM
import sg.com.selsadex.podcast.data.model.PodcastType

/**
 * A feed's card taps: a card opens its article among the feed's articles, its category opens that
 * section's feed, share shares the article's link, and bookmark goes to the screen's bookmark listener.
 * A row's own tap is its first card's. A podcast card's episode plays, is queued, downloaded or shared,
 * and its see-all opens the playlist.
 */
open class ArticleFeedClickListeners(
    private val fragment: Fragment,
    private val feedDataProvider: FeedDataProvider,
    private val bookmarksListener: OnBookmarksListener,
    private val analyticListener: OnAnalyticClickedListener
) : OnFeedAdapterClickListener, OnFeedAdapterChildClickListener, KoinComponent {

    private val launcher: ActivityLauncher by inject()
    private val articleShare: ArticleShare by inject()
    private val podcastManager: PodcastManager by inject()
    /**
     * Resolved from the fragment's activity, so playing here drives the same PodcastVM instance
     * the activity observes for the player.
     */
    private val podcastVM by fragment.sharedViewModel<PodcastVM>()

    override fun rootClicked(position: Int) = rootClicked(position, 0)

    /**
     * A missing card, or a card without article data, does nothing. The feed's full article list
     * is passed along with the tapped article's id.
     */
    override fun rootClicked(parentPosition: Int, childPosition: Int) {
        val context = fragment.context ?: return
        feedDataProvider.getCardItem(parentPosition, childPosition)?.articleData?.let {
            launcher.launchArticleDetail(context, it.id, feedDataProvider.getArticles())
        }
    }

    override fun bookmarkClicked(position: Int) = bookmarkClicked(position, 0)

    /**
     * The positions are passed through as they are, without looking up the card here.
     */
    override fun bookmarkClicked(parentPosition: Int, childPosition: Int) {
        bookmarksListener.onBookmarkClick(parentPosition, childPosition)
    }

    override fun categoryClicked(position: Int) = categoryClicked(position, 0)

    override fun categoryClicked(parentPosition: Int, childPosition: Int) {
        // The section name fills all three analytics name fields, and the row position is sent as
        // the position.
        val section = feedDataProvider.getCardItem(parentPosition, childPosition)?.articleData?.section ?: return
        analyticListener.sendCategoryClick(section.name, section.name, section.name, parentPosition)
        SectionFeedFragment.startFragment(fragment.findNavController(), section, FeedType.CATEGORY)
    }

    override fun shareClicked(position: Int) = shareClicked(position, 0)

    override fun shareClicked(parentPosition: Int, childPosition: Int) {
        val context = fragment.context ?: return
        feedDataProvider.getCardItem(parentPosition, childPosition)?.articleData?.let {
            analyticListener.sendShare(it)
            articleShare.share(context, it.articleUrl, it.title)
        }
    }

    /**
     * A video tap opens the article, just like a tap on the row's first card.
     */
    override fun videoPlayerClicked(position: Int) = rootClicked(position, 0)

    /**
     * A podcast row's episode is the podcastData of its first list item. An unknown row, an empty
     * list or a non-podcast item gives null, and every podcast handler then does nothing.
     */
    private fun podcast(position: Int) = feedDataProvider.getFeedData(position)?.listData?.getOrNull(0)?.podcastData

    override fun podcastPlayClicked(position: Int) {
        podcast(position)?.let(podcastVM::play)
    }

    override fun podcastShareClicked(position: Int) {
        val context = fragment.context ?: return
        podcast(position)?.let { articleShare.share(context, it.shareUrl, it.title) }
    }

    /**
     * PodcastManager gets only the episode's id and the card's callback.
     */
    override fun podcastAddToQueueClicked(position: Int, listener: PodcastUpdateCallback) {
        podcast(position)?.let { podcastManager.handleQueueRequest(it.podcastId, listener) }
    }

    override fun podcastDownloadClicked(position: Int, listener: PodcastDownloadCallback) {
        podcast(position)?.let { podcastManager.handleDownloadRequest(it.podcastId, listener) }
    }

    /**
     * viewType is not used: every podcast type opens the same playlist.
     */
    override fun podcastSeeAllClicked(viewType: PodcastType) = PlaylistFragment.startFragment(fragment.findNavController())

    /**
     * This only records analytics; the position is forwarded unchanged.
     */
    override fun carouselSwiped(position: Int) = analyticListener.sendCarouselSwiped(position)
}

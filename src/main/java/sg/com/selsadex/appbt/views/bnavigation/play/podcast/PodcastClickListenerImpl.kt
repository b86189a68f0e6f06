/*
 * Turns podcast user actions into analytics click events. Every handler with a body first sets the
 * content type to podcast on the shared PlaySectionAnalyticsManager. It then sends a click event
 * with the podcast title, the podcast category and an action. The three listing-removal handlers
 * share the REMOVE action and fix the full-screen flag to false. They differ only in the
 * PodcastType value sent as the component value.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.podcast

import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.play.PlaySectionAnalyticsManager
import sg.com.selsadex.podcast.data.model.PodcastType

/**
 * The analytics manager is supplied by the caller, and every event from this listener goes through
 * it.
 */
class PodcastClickListenerImpl(val playSectionAnalyticsManager: PlaySectionAnalyticsManager) :
    PodcastClickListener {

    override fun onPodcastPlayClick(podcastTitle: String, fullScreen: Boolean) {
        // The content type is set before the event is sent, the same order used in every handler
        // below.
        playSectionAnalyticsManager.setContentType(AnalyticManager.ContentType.PODCAST,)
        playSectionAnalyticsManager.sendClickEvent(
            podcastTitle,
            AnalyticManager.ClickCategory.PODCAST,
            AnalyticManager.ClickAction.PLAY,
            fullScreen,
        )
    }

    override fun onPodcastPauseClick(podcastTitle: String, fullScreen: Boolean) {
        playSectionAnalyticsManager.setContentType(AnalyticManager.ContentType.PODCAST,)
        playSectionAnalyticsManager.sendClickEvent(
            podcastTitle,
            AnalyticManager.ClickCategory.PODCAST,
            AnalyticManager.ClickAction.PAUSE,
            fullScreen
        )
    }

    /**
     * Passes no full-screen flag or component value, so those take the defaults declared by
     * sendClickEvent.
     */
    override fun onAddQueuedClick(podcastTitle: String) {
        playSectionAnalyticsManager.setContentType(AnalyticManager.ContentType.PODCAST,)
        playSectionAnalyticsManager.sendClickEvent(
            podcastTitle,
            AnalyticManager.ClickCategory.PODCAST,
            AnalyticManager.ClickAction.ADD
        )
    }

    override fun onAddDownloadClick(podcastTitle: String, fullScreen: Boolean) {
        playSectionAnalyticsManager.setContentType(AnalyticManager.ContentType.PODCAST,)
        playSectionAnalyticsManager.sendClickEvent(
            podcastTitle,
            AnalyticManager.ClickCategory.PODCAST,
            AnalyticManager.ClickAction.DOWNLOAD,
            fullScreen
        )
    }

    override fun onRemoveDownloadClick(podcastTitle: String) {
    }

    /**
     * The parameter is named downloaded here but queued in the interface, so a caller using a
     * named argument through the interface type must write queued.
     */
    override fun onRemoveDownloadedPodcastClick(podcastTitle: String, downloaded: PodcastType) {
        playSectionAnalyticsManager.setContentType(AnalyticManager.ContentType.PODCAST,)
        playSectionAnalyticsManager.sendClickEvent(
            podcastTitle,
            AnalyticManager.ClickCategory.PODCAST,
            AnalyticManager.ClickAction.REMOVE,
            isFullScreen = false,
            componentValue = downloaded.toValue()
        )
    }

    /**
     * Same event shape as the downloaded removal; only the PodcastType value tells the two apart
     * in analytics.
     */
    override fun onRemoveQueuedFromListingClick(podcastTitle: String, queued: PodcastType) {
        playSectionAnalyticsManager.setContentType(AnalyticManager.ContentType.PODCAST,)
        playSectionAnalyticsManager.sendClickEvent(
            podcastTitle,
            AnalyticManager.ClickCategory.PODCAST,
            AnalyticManager.ClickAction.REMOVE,
            isFullScreen = false,
            componentValue = queued.toValue()
        )
    }

    /**
     * Unlike the listing removal, this sends no component value or full-screen flag.
     */
    override fun onRemoveQueuedFromPodcastClick(podcastTitle: String) {
        playSectionAnalyticsManager.setContentType(AnalyticManager.ContentType.PODCAST,)
        playSectionAnalyticsManager.sendClickEvent(
            podcastTitle,
            AnalyticManager.ClickCategory.PODCAST,
            AnalyticManager.ClickAction.REMOVE
        )
    }

    override fun onRemoveRecentPlayFromListingClick(podcastTitle: String, queued: PodcastType) {
        playSectionAnalyticsManager.setContentType(AnalyticManager.ContentType.PODCAST,)
        playSectionAnalyticsManager.sendClickEvent(
            podcastTitle,
            AnalyticManager.ClickCategory.PODCAST,
            AnalyticManager.ClickAction.REMOVE,
            isFullScreen = false,
            componentValue = queued.toValue()
        )
    }

}

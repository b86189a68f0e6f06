package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.usecases

import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFragmentType
import sg.com.selsadex.appbt.views.feed.models.FeedData

/**
 * This app's feeds (MAIN_FRAGMENT pages) carry no downloaded or queued podcast rows: only the play
 * section's pages (BH_PLAY_*) have them. This use case inserts none on any page, so every page is
 * shown as it came.
 */
class PodcastQueuedDownloadUseCaseImpl : PodcastQueuedDownloadUseCase {
    override fun insertDownloadedPodcast(type: SectionFragmentType, childPosition: Int, list: List<FeedData>, sectionFeed: String) = list
    override fun insertQueuedPodcast(type: SectionFragmentType, childPosition: Int, list: List<FeedData>, sectionFeed: String) = list
}

package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.usecases

import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFragmentType
import sg.com.selsadex.appbt.views.feed.models.FeedData

/** Adds the downloaded and the queued podcasts' rows to a feed page before it is shown. */
interface PodcastQueuedDownloadUseCase {
    fun insertDownloadedPodcast(type: SectionFragmentType, childPosition: Int, list: List<FeedData>, sectionFeed: String): List<FeedData>
    fun insertQueuedPodcast(type: SectionFragmentType, childPosition: Int, list: List<FeedData>, sectionFeed: String): List<FeedData>
}

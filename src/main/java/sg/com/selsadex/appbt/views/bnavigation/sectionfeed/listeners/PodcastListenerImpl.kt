package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners

import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedViewModel
import sg.com.selsadex.appbt.views.podcast.PodcastListener

/** A podcast queued, downloaded or removed from a feed card: the feed shows the change; a failure shows as the feed's error. */
class PodcastListenerImpl(private val viewModel: SectionFeedViewModel) : PodcastListener {
    override fun onPodcastUpdatedSuccess() = viewModel.load()
    override fun onPodcastUpdatedFailed(error: Throwable) = viewModel.showError(error)
}

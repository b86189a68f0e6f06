package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.observers

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedAction
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedView
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFragmentType
import sg.com.selsadex.appbt.views.podcast.PodcastVM

/**
 * Shows the section feed's load state on its view; the pages are shown at the feed's place in its pager.
 * A loaded feed's podcast rows go to the podcast player's store.
 */
class SectionFeedActionObserver(
    private val rootView: SectionFeedView,
    private val position: Int,
    private val fragmentType: SectionFragmentType,
    private val podcastVM: PodcastVM,
    private val isMediaPodcastFeed: Boolean
) : Observer<SectionFeedAction> {
    override fun onChanged(value: SectionFeedAction) {
        if (value is SectionFeedAction.LoadSuccess) podcastVM.addAllPodcasts(value.data)
        rootView.changeState(
            when (value) {
                is SectionFeedAction.Loading -> SectionFeedView.State.LoadingData(value.sectionFeed)
                is SectionFeedAction.LoadSuccess -> SectionFeedView.State.RenderData(
                    value.sectionFeed, value.data, position, fragmentType, isMediaPodcastFeed
                )
                is SectionFeedAction.Error -> SectionFeedView.State.Error(value.ex)
                is SectionFeedAction.EndOfFeed -> SectionFeedView.State.EndOfFeed(value.sectionFeed)
            }
        )
    }
}

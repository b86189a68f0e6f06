package sg.com.selsadex.appbt.views.bnavigation.sectionfeed

import sg.com.selsadex.appbt.views.feed.models.FeedData

/** A section feed's load state, as its view model posts it. */
sealed class SectionFeedAction {
    class Loading(val sectionFeed: String) : SectionFeedAction()
    class LoadSuccess(val sectionFeed: String, val data: List<FeedData>) : SectionFeedAction()
    class Error(val ex: Throwable) : SectionFeedAction()
    class EndOfFeed(val sectionFeed: String) : SectionFeedAction()
}

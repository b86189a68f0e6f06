package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners

import android.content.Context
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedViewModel

/** Pull-to-refresh reloads the feed from its first page; the end of the list loads the next page. */
class SectionFeedViewListener(private val context: Context, private val viewModel: SectionFeedViewModel) :
    OnSectionFeedViewListener {
    override fun loadMore() = viewModel.loadMore()
    override fun refreshed() = viewModel.refresh(context)
}

package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners

import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.uikit.main.ui.recylerview.EndlessScrollListener

/** Near the end of the list, asks the feed for its next page. */
class RecyclerScrollListener(private val callback: SectionFeedViewCallback) : EndlessScrollListener() {
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        callback.loadMore()
    }
}

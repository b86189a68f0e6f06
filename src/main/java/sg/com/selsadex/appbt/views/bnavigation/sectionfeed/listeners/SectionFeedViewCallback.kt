/*
 * Passes load-more requests and swipe-to-refresh events on to a single OnSectionFeedViewListener.
 * Before setListener is called, both are dropped.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SectionFeedViewCallback : SwipeRefreshLayout.OnRefreshListener {

    private var listener: OnSectionFeedViewListener? = null

    fun loadMore() {
        listener?.loadMore()
    }

    override fun onRefresh() {
        listener?.refreshed()
    }

    fun setListener(listener: OnSectionFeedViewListener) {
        // A later call replaces the earlier listener.
        this.listener = listener
    }
}

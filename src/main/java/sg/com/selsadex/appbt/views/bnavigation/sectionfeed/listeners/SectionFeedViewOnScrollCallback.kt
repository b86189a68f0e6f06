/*
 * Reports which list positions are visible once scrolling comes to rest. It reads the first, first
 * fully visible and last visible positions from the held layout manager. setLayoutManager must be
 * called first, and dispose clears the manager again.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SectionFeedViewOnScrollCallback(private val listener: SectionFeedViewOnScrollListener) : RecyclerView.OnScrollListener() {

    private var layoutManager: RecyclerView.LayoutManager? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // This is checked only at idle, so it reports once per settled scroll rather than on every
        // frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // GridLayoutManager extends LinearLayoutManager, so grids match here too. A null
            // manager or any other type reports nothing.
            when (val lm = layoutManager) {
                is LinearLayoutManager -> {
                    // These can be RecyclerView.NO_POSITION (-1) when no item is visible.
                    val first = lm.findFirstVisibleItemPosition()
                    val firstFullyVisible = lm.findFirstCompletelyVisibleItemPosition()
                    val last = lm.findLastVisibleItemPosition()
                    listener.updateItemVisiblePositions(first, firstFullyVisible, last)
                }
            }
        }
    }

    fun dispose() {
        layoutManager = null
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        this.layoutManager = layoutManager
    }
}

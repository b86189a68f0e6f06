package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners

/** Told the feed's visible positions when scrolling settles. */
interface SectionFeedViewOnScrollListener {
    fun updateItemVisiblePositions(firstVisiblePosition: Int, completelyVisiblePosition: Int, lastVisiblePosition: Int)
}

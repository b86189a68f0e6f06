package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners

/**
 * A feed list's pull-to-refresh and its scroll to the end (load the next page).
 */
interface OnSectionFeedViewListener {
    fun loadMore()
    fun refreshed()
}

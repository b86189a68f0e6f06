package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.toolbar

/** The section feed toolbar's buttons. */
interface OnToolbarListener {
    fun search()
    fun backPressed()
    fun exitPressed()
}

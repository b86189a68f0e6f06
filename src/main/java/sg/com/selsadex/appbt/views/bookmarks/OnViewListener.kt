package sg.com.selsadex.appbt.views.bookmarks

/** The bookmarks screen's own actions: its toolbar's back button. */
interface OnViewListener {
    fun backPressed()
}

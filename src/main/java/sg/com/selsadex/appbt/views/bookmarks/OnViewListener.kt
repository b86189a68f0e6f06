package sg.com.selsadex.appbt.views.bookmarks

/** A screen's view-level actions, handled by its host activity or fragment. */
interface OnViewListener {
    fun backPressed()
}

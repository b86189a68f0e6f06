package sg.com.selsadex.appbt.views.bookmarks

/** Told when a card's bookmark button is tapped. */
interface OnBookmarksListener {
    fun onBookmarkClick(parentPosition: Int, childPosition: Int)
}

package sg.com.selsadex.appbt.views.details.listeners

/** Called when the article's bookmark button is tapped. */
interface BookmarkClickListener {
    fun onBookmarkClick()
}

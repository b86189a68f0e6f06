package sg.com.selsadex.appbt.views.details.listeners

/** Called when the article's share button is tapped. */
interface ShareClickListener {
    fun onShareClick()
}

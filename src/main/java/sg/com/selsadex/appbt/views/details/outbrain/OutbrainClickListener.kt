package sg.com.selsadex.appbt.views.details.outbrain

/** Told which recommendation of the outbrain list was tapped. */
interface OutbrainClickListener {
    fun onOutbrainFeedClick(position: Int)
}

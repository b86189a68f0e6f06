package sg.com.selsadex.podcastmodule.player

/**
 * What the stream service reports to the app: control actions, player states and errors.
 */
interface PodcastServiceListener {
    fun onPlay()

    fun onPause()

    fun onStop()

    fun onSeek()

    fun onForward()

    fun onRewind()

    fun onPlayerStateChanged(state: PlayerState)

    fun onPlayerError(exception: Exception?)
}

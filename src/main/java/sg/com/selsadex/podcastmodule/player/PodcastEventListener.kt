package sg.com.selsadex.podcastmodule.player

/**
 * What a [PodcastPlayer] reports to the stream service.
 */
interface PodcastEventListener {
    fun onPlayerStateChanged(state: PlayerState)

    fun onPlayerError(e: Exception?)
}

/*
 * Callback contract for player controls: each playback command and state change is reported
 * separately, and errors come as a Throwable.
 */
package sg.com.selsadex.podcast.callbacks

import sg.com.selsadex.podcast.PodcastStates

/**
 * Playback events of the podcast player.
 */
interface PodcastControlsListener {
    fun onPlay()

    fun onPause()

    fun onStop()

    fun onForward()

    fun onRewind()

    fun onStateChange(state: PodcastStates)

    fun onError(ex: Throwable)
}

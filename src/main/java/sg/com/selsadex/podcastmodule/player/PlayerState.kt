/*
 * Closed set of podcast service states. Every state except IDLE carries the PodcastInfo it refers
 * to, so a when over them can be exhaustive.
 */
package sg.com.selsadex.podcastmodule.player

import sg.com.selsadex.internal.podcastmodule.model.PodcastInfo

/**
 * Meant to return state of the podcast service
 */
sealed class PlayerState {
    object IDLE : PlayerState()
    class BUFFERING(
        val podcastInfo: PodcastInfo
    ) : PlayerState()

    class READY(
        val podcastInfo: PodcastInfo
    ) : PlayerState()

    class PLAYING(
        val podcastInfo: PodcastInfo
    ) : PlayerState()

    class ENDED(
        val podcastInfo: PodcastInfo
    ) : PlayerState()
}

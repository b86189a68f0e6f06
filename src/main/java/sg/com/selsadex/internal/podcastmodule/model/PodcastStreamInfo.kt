/*
 * Mutable record joining a PodcastInfo with player and network state, defaulting to a blank
 * podcast, IDLE and CONNECTED.
 */
package sg.com.selsadex.internal.podcastmodule.model

import sg.com.selsadex.podcastmodule.connectivity.NetworkState
import sg.com.selsadex.podcastmodule.player.PlayerState

data class PodcastStreamInfo(
        var podcastInfo: PodcastInfo = PodcastInfo(),
        var playerState: PlayerState = PlayerState.IDLE,
        var networkState: NetworkState = NetworkState.CONNECTED
)

/*
 * Playback states reported to listeners; every state except Idle carries the PodcastData of the
 * current episode.
 */
package sg.com.selsadex.podcast

import sg.com.selsadex.podcast.data.model.PodcastData

sealed class PodcastStates {
    object Idle : PodcastStates()

    class Buffering(
        val data: PodcastData,
    ) : PodcastStates()

    class Ready(
        val data: PodcastData,
    ) : PodcastStates()

    class Playing(
        val data: PodcastData,
    ) : PodcastStates()

    class Ended(
        val data: PodcastData,
    ) : PodcastStates()
}

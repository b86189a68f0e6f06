/*
 * Player states a view can react to. All but Idle and Error carry the podcast involved; Idle is
 * one shared object, and Error carries only the cause.
 */
package sg.com.selsadex.appbt.views.podcast

import sg.com.selsadex.android.card.models.PodcastData

sealed class PodcastPlayerState {
    class Dequeued(val data: PodcastData): PodcastPlayerState()
    object Idle: PodcastPlayerState()
    class Playing(val data: PodcastData) : PodcastPlayerState()
    class Pause(val data: PodcastData) : PodcastPlayerState()
    class Buffering(val data: PodcastData) : PodcastPlayerState()
    class Loaded(val data: PodcastData) : PodcastPlayerState()
    class Ended(val data: PodcastData) : PodcastPlayerState()
    class Error(val error: Throwable): PodcastPlayerState()
}

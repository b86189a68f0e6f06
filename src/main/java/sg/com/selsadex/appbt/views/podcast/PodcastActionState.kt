/*
 * Outcomes of queue actions: the podcast that was added or removed, or the error from a failed
 * update.
 */
package sg.com.selsadex.appbt.views.podcast

import sg.com.selsadex.android.card.models.PodcastData

sealed class PodcastActionState {
    class Enqueue(val data: PodcastData) : PodcastActionState()
    class Dequeue(val data: PodcastData) : PodcastActionState()
    class Error(val ex: Throwable): PodcastActionState()
}

/*
 * Passes every player state it observes straight to the view's onChange.
 */
package sg.com.selsadex.appbt.views.podcast

import androidx.lifecycle.Observer

open class PodcastStateObserver(private val view: PodcastStateView) : Observer<PodcastPlayerState> {
    override fun onChanged(state: PodcastPlayerState) {
        view.onChange(state)
    }
}

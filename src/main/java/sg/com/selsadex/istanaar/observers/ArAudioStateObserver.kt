/*
 * Relays audio state to the AR view: a Playing state passes its duration on as a progress update,
 * and a Paused state pauses playback.
 */
package sg.com.selsadex.istanaar.observers

import androidx.lifecycle.Observer
import sg.com.selsadex.istanaar.detail.ArView
import sg.com.selsadex.istanaar.states.ArAudioState

class ArAudioStateObserver(val arView: ArView) : Observer<ArAudioState> {

    override fun onChanged(state: ArAudioState) {
        when (state) {
            is ArAudioState.Playing -> {
                arView.updateAudioProgress(state.duration)
            }
            is ArAudioState.Paused -> {
                arView.pauseAudio()
            }
        }
    }
}

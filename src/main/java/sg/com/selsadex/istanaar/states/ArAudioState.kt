/*
 * Audio playback status: either playing with a duration, or paused.
 */
package sg.com.selsadex.istanaar.states

sealed class ArAudioState {
    data class Playing(val duration: Long) : ArAudioState()

    object Paused : ArAudioState()
}

package sg.com.selsadex.internal.podcastmodule.player

import sg.com.selsadex.internal.podcastmodule.player.utils.StreamAudioManager

/**
 * What AudioManagerUseCase reports to the stream service after it has adjusted the volume.
 */
interface AudioChangeListener {
    fun onAudioFocusLossTranscientCanDuck(audioManager: StreamAudioManager)

    fun onAudioFocusLossTranscient(audioManager: StreamAudioManager)

    fun onAudioFocusLoss(audioManager: StreamAudioManager)

    fun onAudioFocusGain(audioManager: StreamAudioManager)

    fun onOutputSourceChange()
}

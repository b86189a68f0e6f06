package sg.com.selsadex.internal.podcastmodule.player.utils

/**
 * Raw audio focus and output changes seen by StreamAudioManager.
 */
interface OnAudioChangeListener {
    fun onFocusChange(audioManager: StreamAudioManager, focusChange: Int)

    fun onOutputSourceChange()
}

/*
 * Connects a PodcastPlayer to a StreamAudioManager. setAudioChangeListener builds a focus listener
 * that lowers, saves and restores the player's volume before notifying an AudioChangeListener, and
 * it creates the manager with that listener. The other methods delegate to the manager and do
 * nothing, or report no focus, until setAudioChangeListener has run.
 */
package sg.com.selsadex.internal.podcastmodule.useCase

import android.content.Context
import android.media.AudioManager
import sg.com.selsadex.internal.podcastmodule.player.AudioChangeListener
import sg.com.selsadex.internal.podcastmodule.player.utils.OnAudioChangeListener
import sg.com.selsadex.internal.podcastmodule.player.utils.StreamAudioManager
import sg.com.selsadex.podcastmodule.player.PodcastPlayer

class AudioManagerUseCase(context: Context) {

    internal var onAudioChangeListener: OnAudioChangeListener? = null
    internal var audioManager: StreamAudioManager? = null

    fun setAudioChangeListener(context: Context, player: PodcastPlayer?,
                               listener:AudioChangeListener) {
        // The listener and the manager are created only once, so later calls keep the player and
        // listener captured by the first call.
        onAudioChangeListener = onAudioChangeListener ?: object : OnAudioChangeListener {
            override fun onFocusChange(audioManager: StreamAudioManager, focusChange: Int) {
                when (focusChange) {
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                        val volume = player?.volume?.toFloat() ?: 0.0f
                        audioManager.setCurrentVolume(volume)
                        // For example, a volume of 0.8 sets the player to 0.2, and 0.8 is kept for
                        // the next gain.
                        player?.volume = audioManager.duck(volume).toString().toDouble()
                        listener.onAudioFocusLossTranscientCanDuck(audioManager)
                    }
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        // Saves the volume without lowering it, so the next AUDIOFOCUS_GAIN
                        // restores this level.
                        audioManager.setCurrentVolume(player?.volume?.toFloat() ?: 0.0f)
                        listener.onAudioFocusLossTranscient(audioManager)
                    }
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        listener.onAudioFocusLoss(audioManager)
                    }
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        // Restores the volume saved at the last duck or transient loss, and does
                        // nothing when there is no player.
                        player?.volume = audioManager.regain().toDouble()
                        listener.onAudioFocusGain(audioManager)
                    }
                }
            }

            override fun onOutputSourceChange() {
                listener.onOutputSourceChange()
            }
        }
        audioManager = audioManager?: StreamAudioManager(context, onAudioChangeListener)
    }

    fun destroy() { audioManager?.destroy() }

    fun hasAudioFocus(): Boolean {
        return audioManager?.hasAudioFocus?: false
    }

    fun requestAudioFocus() { audioManager?.requestAudioFocus() }
}

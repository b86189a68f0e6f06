/*
 * Tracks audio focus and headphone-unplug events for the player and forwards both to an optional
 * OnAudioChangeListener. Construction registers the noisy-audio receiver and, on API 26 and above,
 * builds one focus request. requestAudioFocus uses that request, or the legacy call on older APIs.
 * destroy abandons focus and unregisters the receiver. Ducking saves a volume and returns a
 * lowered one, and regain hands back the saved value.
 */
package sg.com.selsadex.internal.podcastmodule.player.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class StreamAudioManager(
    private val context: Context,
    private val listener: OnAudioChangeListener?
) {
    /**
     * Only requestAudioFocus sets this, so focus changes reported through the listener leave it
     * unchanged.
     */
    var hasAudioFocus = false
        private set
    private var duckFactor = 4
    private var savedVolume = 0.0f
    /**
     * Only initialised on API 26 and above, and each place that reads it checks the same version
     * first.
     */
    private lateinit var audioFocusRequest: AudioFocusRequest

    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        listener?.onFocusChange(this, focusChange)
    }

    private val outputChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                listener?.onOutputSourceChange()
            }
        }
    }

    init {
        context.registerReceiver(outputChangeReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(focusChangeListener)
                .setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build())
                .build()
        }
    }

    fun destroy() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest)
        } else {
            audioManager.abandonAudioFocus(focusChangeListener)
        }

        // The receiver may already have been unregistered
        try {
            context.unregisterReceiver(outputChangeReceiver)
        } catch (e: IllegalArgumentException) {
            println(e.message)
        }
    }

    fun requestAudioFocus(): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            audioManager.requestAudioFocus(audioFocusRequest)
        else audioManager.requestAudioFocus(focusChangeListener,
            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)

        // A delayed grant counts as no focus here.
        hasAudioFocus = when (result) {
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> true
            AudioManager.AUDIOFOCUS_REQUEST_FAILED, AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> false
            else -> false
        }

        return hasAudioFocus
    }

    fun setCurrentVolume(volume: Float) { savedVolume = volume }

    // Remembers the volume so regain() can restore it, and returns the lowered one
    fun duck(currentVolume: Float): Float {
        savedVolume = currentVolume
        // With duckFactor 4, a volume of 0.8 becomes 0.2, and regain later returns 0.8 unless
        // setCurrentVolume changes the saved value first.
        return currentVolume / duckFactor
    }

    fun regain(): Float { return savedVolume }
}

/*
 * Runs podcast playback as a lifecycle-aware service that is both bound and started. A client
 * binds for StreamBinder, calls init with a player, and sends commands as intents. Every command
 * passes through command to PodcastStreamVM, including those built from audio-focus callbacks by
 * audioChangeListener. Each change in the view model's stream info refreshes the notification.
 */
package sg.com.selsadex.internal.podcastmodule.player

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import sg.com.selsadex.internal.podcastmodule.model.NotificationProperties
import sg.com.selsadex.internal.podcastmodule.model.ServiceControls
import sg.com.selsadex.internal.podcastmodule.player.utils.ServiceControlsUtil
import sg.com.selsadex.internal.podcastmodule.player.utils.StreamAudioManager
import sg.com.selsadex.internal.podcastmodule.useCase.AudioManagerUseCase
import sg.com.selsadex.internal.podcastmodule.viewModel.PodcastStreamVM
import sg.com.selsadex.podcastmodule.player.PlayerState
import sg.com.selsadex.podcastmodule.player.PodcastPlayer
import sg.com.selsadex.podcastmodule.player.PodcastServiceListener

/**
 * Plays the podcasts in the background. Commands arrive as intents packed by ServiceControlsUtil
 * (from PodcastInstance and the notification buttons); the bound client hands in the player, the
 * listener and the notification through [init].
 */
class PodcastStreamService : LifecycleService() {

    inner class StreamBinder : Binder() {
        val service: PodcastStreamService get() = this@PodcastStreamService
    }

    private val binder = StreamBinder()
    private lateinit var streamVM: PodcastStreamVM
    private lateinit var audioManagerUseCase: AudioManagerUseCase
    private var player: PodcastPlayer? = null
    private var notificationProperties: NotificationProperties? = null
    /**
     * Set when a transient focus loss paused playback, so the focus gain resumes it.
     */
    private var resumeOnFocusGain = false

    private val audioChangeListener = object : AudioChangeListener {
        override fun onAudioFocusLossTranscientCanDuck(audioManager: StreamAudioManager) {}

        override fun onAudioFocusLossTranscient(audioManager: StreamAudioManager) {
            // This is recorded before pausing, so focus gain resumes playback only if audio was
            // playing when the transient loss arrived.
            resumeOnFocusGain = streamVM.podcastStreamInfo.value?.playerState is PlayerState.PLAYING
            command(ServiceControlsUtil.packPausePodcast(Intent()))
        }

        override fun onAudioFocusLoss(audioManager: StreamAudioManager) {
            // A permanent loss clears the flag, so a later focus gain never restarts playback on
            // its own.
            resumeOnFocusGain = false
            command(ServiceControlsUtil.packPausePodcast(Intent()))
        }

        override fun onAudioFocusGain(audioManager: StreamAudioManager) {
            if (resumeOnFocusGain) {
                resumeOnFocusGain = false
                command(ServiceControlsUtil.packPlayPodcast(Intent()))
            }
        }

        override fun onOutputSourceChange() {
            // A change of output source pauses playback without setting resumeOnFocusGain.
            command(ServiceControlsUtil.packPausePodcast(Intent()))
        }
    }

    override fun onCreate() {
        super.onCreate()
        streamVM = PodcastStreamVM(application)
        audioManagerUseCase = AudioManagerUseCase(this)
        // Observed with the service as lifecycle owner; notificationProperties is passed as it
        // stands, which may be null before init.
        streamVM.podcastStreamInfo.observe(this) { info ->
            streamVM.displayNotification(this, notificationProperties, info)
        }
    }

    internal fun init(
        player: PodcastPlayer,
        listener: PodcastServiceListener?,
        notificationProperties: NotificationProperties?
    ) {
        this.notificationProperties = notificationProperties
        // Because this is an identity check, calling init again with the same player only updates
        // notificationProperties and registers nothing twice.
        if (this.player !== player) {
            this.player = player
            streamVM.initPlayer(this, player, listener)
            audioManagerUseCase.setAudioChangeListener(this, player, audioChangeListener)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        intent?.let { command(it) }
        // START_NOT_STICKY: the system does not recreate the service after killing it unless new
        // commands arrive.
        return START_NOT_STICKY
    }

    private fun command(intent: Intent) {
        if (intent.action == ServiceControls.Podcast.Actions.PLAY_PODCAST) {
            // Focus is requested before the view model handles play, including resumes triggered
            // by onAudioFocusGain.
            audioManagerUseCase.requestAudioFocus()
        }
        streamVM.handleCommands(this, intent)
    }

    override fun onDestroy() {
        // Releases the player first, then the audio-manager callbacks, before LifecycleService
        // tears down its observers.
        streamVM.destroyPlayer()
        audioManagerUseCase.destroy()
        super.onDestroy()
    }
}

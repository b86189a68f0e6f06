/*
 * Backs a podcast playback service by sitting between a PodcastPlayer, an optional
 * PodcastServiceListener and the hosting LifecycleService. Player callbacks arrive through an
 * internal event listener and are written into two LiveData values. A mediator merges those two
 * values into one observable PodcastStreamInfo. Intent actions sent to the service are turned into
 * player calls, each followed by a listener callback. A separate method shows, updates or removes
 * the service notification according to the player state in a given PodcastStreamInfo. initPlayer
 * must run before commands can reach a player, because until then both the player and the listener
 * are null and every command is dropped.
 */
package sg.com.selsadex.internal.podcastmodule.viewModel

import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlin.math.abs
import sg.com.selsadex.internal.podcastmodule.model.NotificationProperties
import sg.com.selsadex.internal.podcastmodule.model.PodcastInfo
import sg.com.selsadex.internal.podcastmodule.model.PodcastStreamInfo
import sg.com.selsadex.internal.podcastmodule.model.ServiceControls.Podcast
import sg.com.selsadex.podcastmodule.player.PlayerState
import sg.com.selsadex.podcastmodule.player.PlayerState.BUFFERING
import sg.com.selsadex.podcastmodule.player.PlayerState.ENDED
import sg.com.selsadex.podcastmodule.player.PlayerState.IDLE
import sg.com.selsadex.podcastmodule.player.PlayerState.PLAYING
import sg.com.selsadex.podcastmodule.player.PlayerState.READY
import sg.com.selsadex.podcastmodule.player.PodcastEventListener
import sg.com.selsadex.podcastmodule.player.PodcastPlayer
import sg.com.selsadex.podcastmodule.player.PodcastServiceListener
import timber.log.Timber

internal class PodcastStreamVM(app: Application) : AndroidViewModel(app) {

    /**
     * Set by initPlayer and cleared by destroyPlayer, so callbacks after destroy are not forwarded
     * to anyone.
     */
    private var serviceListener: PodcastServiceListener? = null
    /**
     * Assigned only after create has been called with eventListener; destroyPlayer leaves this
     * reference in place.
     */
    private var player: PodcastPlayer? = null
    /**
     * Fallback distance for seek, forward and rewind when the intent carries no millisecond extra.
     */
    internal val DEFAULT_MILLIS = 5000L

    private val playerState = MutableLiveData<PlayerState>().apply { value = IDLE }
    private val podcastInfo = MutableLiveData<PodcastInfo>().apply { value = PodcastInfo() }
    /**
     * Starts with a default PodcastStreamInfo because the sources update it through ?.copy; a null
     * starting value would stay null on every update.
     */
    private val streamInfoMediator = MediatorLiveData<PodcastStreamInfo>().apply { value = PodcastStreamInfo() }
    var podcastStreamInfo: LiveData<PodcastStreamInfo> = streamInfoMediator

    private var notificationBuilder: NotificationCompat.Builder? = null

    init {
        // Combine player state and current podcast into a single stream info
        streamInfoMediator.addSource(playerState) {
            // Each source replaces only its own field and keeps the other field from the last
            // merged value.
            streamInfoMediator.value = streamInfoMediator.value?.copy(playerState = it)
        }
        streamInfoMediator.addSource(podcastInfo) {
            streamInfoMediator.value = streamInfoMediator.value?.copy(podcastInfo = it)
        }
    }

    fun initPlayer(context: Context, player: PodcastPlayer, listener: PodcastServiceListener?) {
        serviceListener = listener
        // eventListener is declared after the init block but is initialised during construction,
        // so it is already set when this method is called.
        player.create(context, eventListener)
        this.player = player
    }

    /**
     * Writes through LiveData.setValue, which must run on the main thread, so the player has to
     * deliver these callbacks there.
     */
    private val eventListener = object : PodcastEventListener {

        override fun onPlayerError(e: Exception?) {
            Timber.e("internal onPlayerError ${e?.message}")
            serviceListener?.onPlayerError(e)
        }

        override fun onPlayerStateChanged(state: PlayerState) {
            // State is published before podcastInfo, so observers see two emissions. For example,
            // going from READY(a) to PLAYING(b) first emits PLAYING with podcast a and then
            // PLAYING with podcast b.
            playerState.value = state

            if (state is BUFFERING) {
                podcastInfo.value = state.podcastInfo
            } else if (state is PLAYING) {
                podcastInfo.value = state.podcastInfo
            } else if (state is READY) {
                podcastInfo.value = state.podcastInfo
            } else if (state is ENDED) {
                podcastInfo.value = state.podcastInfo
            } else {
                // IDLE and any state not matched above reset the current podcast to an empty
                // PodcastInfo.
                podcastInfo.value = PodcastInfo()
            }
            // The listener is notified only after both LiveData values have been updated.
            serviceListener?.onPlayerStateChanged(state)
        }
    }

    fun destroyPlayer() {
        player?.let {
            it.destroy()
        }
        serviceListener = null
    }

    fun handleCommands(service: LifecycleService, intent: Intent) {
        // Intents with a null action or an unmatched action are ignored.
        intent.action?.let {
            if (it == Podcast.Actions.NO_ACTIONS) {
                //do nothing
            } else if (it == Podcast.Actions.START_SERVICE) {
                //do nothing
            } else if (it == Podcast.Actions.STOP_SERVICE) {
                // Releases the player first, then removes the notification with the foreground
                // status and stops the service.
                destroyPlayer()
                service.stopForeground(true)
                service.stopSelf()
            } else if (it == Podcast.Actions.PLAY_PODCAST) {
                player?.let { player ->
                    player.play()
                }
                serviceListener?.onPlay()
            } else if (it == Podcast.Actions.PAUSE_PODCAST) {
                player?.let { player ->
                    player.pause()
                }
                serviceListener?.onPause()
            } else if (it == Podcast.Actions.STOP_PODCAST) {
                player?.let { player ->
                    player.stop()
                }
                // Leaves foreground and removes the notification but keeps the service running,
                // unlike STOP_SERVICE.
                service.stopForeground(true)
                serviceListener?.onStop()
            } else if (it == Podcast.Actions.SEEK_PODCAST) {
                // abs turns a negative extra into a positive distance, so -3000 becomes 3000; a
                // missing extra gives 5000.
                val seekDuration = abs(
                    intent.getLongExtra(
                        Podcast.Extras.SEEK_MILLIS,
                        DEFAULT_MILLIS
                    )
                )
                player?.let { player ->
                    player.seek(seekDuration)
                }
                // The listener is told about the seek even when no player is set.
                serviceListener?.onSeek()
            } else if (it == Podcast.Actions.FORWARD_PODCAST) {
                val forwardDuration = abs(
                    intent.getLongExtra(
                        Podcast.Extras.FORWARD_MILLIS,
                        DEFAULT_MILLIS
                    )
                )
                player?.let { player ->
                    player.forward(forwardDuration)
                }
                serviceListener?.onForward()
            } else if (it == Podcast.Actions.REWIND_PODCAST) {
                val rewindDuration = abs(
                    intent.getLongExtra(
                        Podcast.Extras.REWIND_MILLIS,
                        DEFAULT_MILLIS
                    )
                )
                player?.let { player ->
                    player.rewind(rewindDuration)
                }
                serviceListener?.onRewind()
            } else if (it == Podcast.Actions.LOAD_PODCASTS) {
                // Elements that are not PodcastInfo are skipped; if none remain, load is not
                // called; a missing array is only logged.
                @Suppress("DEPRECATION")
                val podcastUrls =
                    intent.getParcelableArrayExtra(Podcast.Extras.PODCASTS)
                if (podcastUrls != null) {
                    val list = mutableListOf<PodcastInfo>()
                    podcastUrls.forEach { podcast ->
                        if (podcast is PodcastInfo) {
                            list += podcast
                        }
                    }
                    if (list.isNotEmpty()) {
                        player?.load(list)
                    }
                } else {
                    Timber.e("Podcast Url is null.")
                }
            } else if (it == Podcast.Actions.ENQUEUE) {
                @Suppress("DEPRECATION")
                val podcast =
                    intent.getParcelableExtra<PodcastInfo>(Podcast.Extras.PODCAST)
                // A missing podcast extra makes this a no-op, and so does a null player.
                if (podcast != null) {
                    player?.enqueue(podcast)
                }
            } else if (it == Podcast.Actions.DEQUEUE) {
                @Suppress("DEPRECATION")
                val podcast =
                    intent.getParcelableExtra<PodcastInfo>(Podcast.Extras.PODCAST)
                if (podcast != null) {
                    player?.dequeue(podcast)
                }
            }
        }
    }

    /**
     * Does nothing when notificationProp is null; otherwise it builds the notification from
     * podcastStreamInfo and chooses how to show it from the player state.
     */
    fun displayNotification(
        service: LifecycleService,
        notificationProp: NotificationProperties?,
        podcastStreamInfo: PodcastStreamInfo
    ) {

        if (notificationProp != null) {
            if (notificationBuilder == null) {
                // The builder is created once and reused on later calls, even if a different
                // notificationProp is passed later.
                notificationBuilder = notificationProp.notificationListener.createBuilder(service)
            }

            notificationBuilder?.let { builder ->
                val notification =
                    notificationProp.notificationListener.buildNotification(
                        service,
                        notificationProp.serviceNotificationId,
                        builder,
                        podcastStreamInfo
                    )
                val state = podcastStreamInfo.playerState
                // Buffering or playing promotes the service to the foreground under
                // serviceNotificationId.
                if (state is BUFFERING || state is PLAYING) {
                    service.startForeground(notificationProp.serviceNotificationId, notification)
                } else if (state is READY || state is ENDED) {
                    // Ready or ended only posts the notification under the same id and does not
                    // call startForeground.
                    val manager = NotificationManagerCompat.from(service)
                    manager.notify(notificationProp.serviceNotificationId, notification)
                } else if (state is IDLE) {
                    // From API 33 the flag constant is used; older versions use the boolean
                    // overload. Both remove the notification when leaving the foreground.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                    } else {
                        @Suppress("DEPRECATION")
                        service.stopForeground(true)
                    }
                }
            }
        }
    }
}

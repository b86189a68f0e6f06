/*
 * Holds one ExoPodcastPlayer, the notification settings and a set of PodcastServiceListener for
 * the whole process. Playback commands do not depend on binding: each builds an intent for
 * PodcastStreamService and hands it to ServiceUtil.startService. Once bound, the service receives
 * the player, a listener that fans every event out to the registered listeners, and the
 * notification properties. setup pushes new properties again to a service that is already bound.
 * destroy sends the stop command and drops the binding together.
 */
package sg.com.selsadex.podcastmodule

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import sg.com.selsadex.internal.podcastmodule.model.NotificationProperties
import sg.com.selsadex.internal.podcastmodule.model.PodcastInfo
import sg.com.selsadex.internal.podcastmodule.player.PodcastStreamService
import sg.com.selsadex.internal.podcastmodule.player.utils.ServiceControlsUtil
import sg.com.selsadex.internal.podcastmodule.player.utils.ServiceUtil
import sg.com.selsadex.podcastmodule.notification.DefaultNotification
import sg.com.selsadex.podcastmodule.player.ExoPodcastPlayer
import sg.com.selsadex.podcastmodule.player.PlayerState
import sg.com.selsadex.podcastmodule.player.PodcastServiceListener

/**
 * The app's one podcast player. Playback commands go to PodcastStreamService as intents; binding
 * hands the service the player, the listeners and the notification.
 */
object PodcastInstance {
    private val player = ExoPodcastPlayer()
    /**
     * Null until setup runs; a service bound earlier is initialised with null and re-initialised
     * when setup arrives.
     */
    private var notificationProperties: NotificationProperties? = null
    /**
     * A set, so adding the same listener twice still delivers each event once.
     */
    private val listeners = mutableSetOf<PodcastServiceListener>()
    /**
     * Non-null only while bound; cleared on disconnect and on unbind.
     */
    private var streamService: PodcastStreamService? = null

    val exoPlayer: Player?
        get() = player.exoPlayer

    private val serviceListener = object : PodcastServiceListener {
        // Each event iterates a copy, so a listener may add or remove listeners from within its
        // callback without a ConcurrentModificationException.
        override fun onPlay() = listeners.toList().forEach { it.onPlay() }
        override fun onPause() = listeners.toList().forEach { it.onPause() }
        override fun onStop() = listeners.toList().forEach { it.onStop() }
        override fun onSeek() = listeners.toList().forEach { it.onSeek() }
        override fun onForward() = listeners.toList().forEach { it.onForward() }
        override fun onRewind() = listeners.toList().forEach { it.onRewind() }
        override fun onPlayerStateChanged(state: PlayerState) =
            listeners.toList().forEach { it.onPlayerStateChanged(state) }
        override fun onPlayerError(exception: Exception?) =
            listeners.toList().forEach { it.onPlayerError(exception) }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder of another type leaves the service unset and uninitialised.
            val service = (binder as? PodcastStreamService.StreamBinder)?.service ?: return
            streamService = service
            service.init(player, serviceListener, notificationProperties)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Android calls this only when the connection to the service is lost, not on unbind,
            // which is why unbindService clears the field itself.
            streamService = null
        }
    }

    fun setup(
        context: Context,
        mediaSession: MediaSessionCompat?,
        notificationId: Int,
        channelId: String,
        channelName: String,
        pendingIntent: PendingIntent,
        iconRes: Int
    ) {
        notificationProperties = NotificationProperties(
            notificationId,
            DefaultNotification(mediaSession, channelId, channelName, pendingIntent, iconRes)
        )
        // Reaches only a service already bound; otherwise onServiceConnected applies these
        // properties when the binding completes.
        streamService?.init(player, serviceListener, notificationProperties)
    }

    fun addListener(listener: PodcastServiceListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PodcastServiceListener) {
        listeners.remove(listener)
    }

    fun bindService(context: Context) =
        ServiceUtil.bind(context, serviceIntent(context), connection)

    fun unbindService(context: Context) {
        ServiceUtil.unbind(context, connection)
        // Cleared here because onServiceDisconnected is not called for a normal unbind.
        streamService = null
    }

    fun load(context: Context, podcasts: List<PodcastInfo>) =
        send(context, ServiceControlsUtil.packLoadPodcastList(serviceIntent(context), podcasts.toTypedArray()))

    fun play(context: Context) = send(context, ServiceControlsUtil.packPlayPodcast(serviceIntent(context)))

    fun pause(context: Context) = send(context, ServiceControlsUtil.packPausePodcast(serviceIntent(context)))

    fun stop(context: Context) = send(context, ServiceControlsUtil.packStopPodcast(serviceIntent(context)))

    fun forward(context: Context, millis: Long) =
        send(context, ServiceControlsUtil.packForwardPodcast(serviceIntent(context), millis))

    fun rewind(context: Context, millis: Long) =
        send(context, ServiceControlsUtil.packRewindPodcast(serviceIntent(context), millis))

    /**
     * Stops the service, which releases the player, and drops the binding.
     */
    fun destroy(context: Context) {
        // The stop command is sent before unbinding and goes through startService, so it does not
        // rely on the binding.
        send(context, ServiceControlsUtil.packStopService(serviceIntent(context)))
        unbindService(context)
    }

    /**
     * Every command and the binding target the same explicit service component.
     */
    private fun serviceIntent(context: Context) = Intent(context, PodcastStreamService::class.java)

    private fun send(context: Context, intent: Intent) {
        ServiceUtil.startService(context, intent)
    }
}

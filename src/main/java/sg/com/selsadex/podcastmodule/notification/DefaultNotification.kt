/*
 * Builds the media-style playback notification from a PodcastStreamInfo snapshot. The player state
 * picks the play or pause button and whether the notification is ongoing, and the network state
 * decides whether the podcast title and subtitle are shown. The title and large icon persist
 * between calls, so artwork is fetched with Glide only when the shown title changes.
 * SetLargeIconListener then writes the bitmap back into largeIcon and reposts the notification.
 * createBuilder registers the channel and returns a builder for it, while buildNotification fills
 * whichever builder it is handed.
 */
package sg.com.selsadex.podcastmodule.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v4.media.session.MediaSessionCompat

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.Action

import com.bumptech.glide.Glide

import sg.com.selsadex.internal.podcastmodule.model.PodcastStreamInfo
import sg.com.selsadex.podcastmodule.R
import sg.com.selsadex.podcastmodule.connectivity.NetworkState
import sg.com.selsadex.podcastmodule.notification.NotificationActionIntents.getForwardPendingIntent
import sg.com.selsadex.podcastmodule.notification.NotificationActionIntents.getPausePendingIntent
import sg.com.selsadex.podcastmodule.notification.NotificationActionIntents.getPlayPendingIntent
import sg.com.selsadex.podcastmodule.notification.NotificationActionIntents.getRewindPendingIntent
import sg.com.selsadex.podcastmodule.player.PlayerState.BUFFERING
import sg.com.selsadex.podcastmodule.player.PlayerState.ENDED
import sg.com.selsadex.podcastmodule.player.PlayerState.IDLE
import sg.com.selsadex.podcastmodule.player.PlayerState.PLAYING
import sg.com.selsadex.podcastmodule.player.PlayerState.READY
import sg.com.selsadex.podcastmodule.utils.NotificationUtils

/**
 * If you want to set your own [NotificationListener], this is provided for your use case.
 * It provides the defaults as follows:
 * ```
 *    large icon - [R.drawable.img_player_placeholder]
 *    Setting the small icon  - icon param
 *    set title and album art, providing the action buttons - [buildNotification]
 * ```
 * @param icon - icon of this notification
 * @param notificationChannelID - make sure it is unique for every application
 * @param channelName - make sure its user friendly and generic for all podcast applications
 * @param notificationPendingIntent - the [PendingIntent] of the action you would like the notification to redirect to. E.g. when its clicked
 */
class DefaultNotification(
    private val mediaSession: MediaSessionCompat?,
    private val notificationChannelID: String,
    private val channelName: String,
    private val notificationPendingIntent: PendingIntent,
    private val icon: Int,
) :
    NotificationListener {

    /**
     * Last content title shown. It starts null, so the first buildNotification call always starts
     * an artwork load.
     */
    private var title: String? = null
    /**
     * Bitmap applied as the large icon on every build. It is reset to the placeholder when the
     * title changes and replaced by SetLargeIconListener once Glide delivers the artwork.
     */
    internal var largeIcon: Bitmap? = null

    override fun buildNotification(
        context: Context,
        notificationId: Int,
        notificationBuilder: NotificationCompat.Builder,
        podcastStreamInfo: PodcastStreamInfo
    ): Notification {
        // adding player controls

        val playerState = podcastStreamInfo.playerState
        // Skip amounts are in milliseconds: 10 * 1000 gives 10000, a 10 second jump each way.
        val pausePendingIntent = getPausePendingIntent(context)
        val playPendingIntent = getPlayPendingIntent(context)
        val rewind10sPendingIntent = getRewindPendingIntent(context, 10 * 1000)
        val forwards10sPendingIntent = getForwardPendingIntent(context, 10 * 1000)

        val pauseNotificationAction = Action.Builder(
            R.drawable.ic_podcast_pause,
            "Pause",
            pausePendingIntent
        ).build()
        val playNotificationAction = Action.Builder(
            R.drawable.ic_podcast_play,
            "Play",
            playPendingIntent
        ).build()
        val rewind10sNotificationBuilder = Action.Builder(
            R.drawable.ic_podcast_rewind,
            "Rewind",
            rewind10sPendingIntent
        ).build()
        val forwards10sNotificationBuilder = Action.Builder(
            R.drawable.ic_podcast_forward,
            "Forward",
            forwards10sPendingIntent
        ).build()

        // The builder can still hold actions from an earlier build, so they are dropped first;
        // otherwise every rebuild would append three more buttons.
        notificationBuilder.clearActions()

        // Both branches add rewind, toggle and forward in that order, so the toggle always sits at
        // index 1, the slot shown in the compact view. Buffering or playing shows pause and makes
        // the notification ongoing so it can't be swiped away. Idle, ready or ended shows play and
        // lets it be dismissed.
        when (playerState) {
            is BUFFERING, is PLAYING -> {
                notificationBuilder.addAction(rewind10sNotificationBuilder)
                notificationBuilder.addAction(pauseNotificationAction)
                notificationBuilder.addAction(forwards10sNotificationBuilder)
                notificationBuilder.setOngoing(true)
            }
            is IDLE, is READY, is ENDED -> {
                notificationBuilder.addAction(rewind10sNotificationBuilder)
                notificationBuilder.addAction(playNotificationAction)
                notificationBuilder.addAction(forwards10sNotificationBuilder)
                notificationBuilder.setOngoing(false)
            }
        }

        // creating content
        var contentTitle = ""
        var subTitle = ""
        val networkState = podcastStreamInfo.networkState
        val podcastInfo = podcastStreamInfo.podcastInfo

        // Title and subtitle come from the podcast only while connecting or connected; any other
        // network state leaves both blank.
        when (networkState) {
            NetworkState.CONNECTING, NetworkState.CONNECTED -> {
                contentTitle = podcastInfo.title
                subTitle = podcastInfo.subtitle
            }
            else -> {}
        }

        // When the title changes, the placeholder is shown at once and the artwork load starts in
        // the background. For example, moving from one episode title to another puts the
        // placeholder into this build, and the listener swaps in the loaded image later. A repeat
        // call with the same title skips this and reuses largeIcon.
        if (title != contentTitle) {
            title = contentTitle
            largeIcon = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.img_player_placeholder
            )
            Glide.with(context)
                .asBitmap()
                .load(podcastInfo.imgUrl)
                .listener(
                    SetLargeIconListener(
                        this,
                        notificationBuilder,
                        context,
                        notificationId
                    )
                )
                .submit()
        }
        // setShowActionsInCompactView(1) keeps only the middle play or pause button in the
        // collapsed view. A null mediaSession leaves the style without a session token.
        notificationBuilder.setSmallIcon(icon)
            .setContentTitle(contentTitle)
            .setContentText(subTitle)
            .setShowWhen(false)
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession?.sessionToken)
                    .setShowActionsInCompactView(1)
            )
            .setLargeIcon(largeIcon)

        return notificationBuilder.build()
    }

    /**
     * Creates the notification channel before returning a builder bound to that channel ID, with
     * notificationPendingIntent passed along.
     */
    override fun createBuilder(context: Context): NotificationCompat.Builder {
        NotificationUtils.createChannel(
            context,
            notificationChannelID,
            channelName
        )
        return NotificationUtils.createNotificationBuilder(
            context,
            notificationChannelID,
            notificationPendingIntent
        )
    }
}

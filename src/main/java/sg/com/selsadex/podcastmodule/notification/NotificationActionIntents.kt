/*
 * Produces the PendingIntents behind the notification buttons. Each builds an explicit Intent for
 * PodcastStreamService and lets ServiceControlsUtil pack the command, plus any millisecond amount,
 * into it. It then wraps that Intent so it starts the service when fired.
 */
package sg.com.selsadex.podcastmodule.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import sg.com.selsadex.internal.podcastmodule.player.PodcastStreamService
import sg.com.selsadex.internal.podcastmodule.player.utils.ServiceControlsUtil

object NotificationActionIntents {

    private val serviceClass: Class<PodcastStreamService> = PodcastStreamService::class.java

    /**
     * timeMillis is packed together with the command; DefaultNotification passes 10000 for a 10
     * second jump.
     */
    fun getForwardPendingIntent(context: Context, timeMillis: Long) =
        createPendingIntent(
            context,
            ServiceControlsUtil.packForwardPodcast(
                getServiceIntent(context, serviceClass),
                timeMillis
            )
        )

    fun getPausePendingIntent(context: Context) =
        createPendingIntent(
            context,
            ServiceControlsUtil.packPausePodcast(
                getServiceIntent(context, serviceClass)
            )
        )

    fun getPlayPendingIntent(context: Context) =
        createPendingIntent(
            context,
            ServiceControlsUtil.packPlayPodcast(
                getServiceIntent(context, serviceClass)
            )
        )

    fun getRewindPendingIntent(context: Context, timeMillis: Long) =
        createPendingIntent(
            context,
            ServiceControlsUtil.packRewindPodcast(
                getServiceIntent(context, serviceClass),
                timeMillis
            )
        )

    fun getStopPendingIntent(context: Context) =
        createPendingIntent(
            context,
            ServiceControlsUtil.packStopService(
                getServiceIntent(context, serviceClass)
            )
        )

    /**
     * Generic over subclasses of PodcastStreamService, so the explicit Intent can target that
     * service class.
     */
    internal fun <T : PodcastStreamService> getServiceIntent(
        context: Context,
        clazz: Class<T>
    ) = Intent(context, clazz)

    /**
     * Every call uses request code 0. FLAG_UPDATE_CURRENT makes a matching existing PendingIntent
     * take the new extras, and FLAG_IMMUTABLE stops the wrapped Intent from being altered by
     * whoever fires it.
     */
    internal fun createPendingIntent(context: Context, packedIntent: Intent): PendingIntent =
        PendingIntent.getService(
            context,
            0,
            packedIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
}

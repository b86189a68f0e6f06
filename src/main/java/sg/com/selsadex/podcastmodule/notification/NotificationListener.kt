/*
 * Contract for building the stream service's notification: createBuilder supplies a builder for
 * the context, and buildNotification fills that builder for a notification id and the current
 * stream info.
 */
package sg.com.selsadex.podcastmodule.notification

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import sg.com.selsadex.internal.podcastmodule.model.PodcastStreamInfo

/**
 * Builds the stream service's notification; [DefaultNotification] is the provided one.
 */
interface NotificationListener {
    fun createBuilder(context: Context): NotificationCompat.Builder

    fun buildNotification(
        context: Context,
        notificationId: Int,
        notificationBuilder: NotificationCompat.Builder,
        podcastStreamInfo: PodcastStreamInfo
    ): Notification
}
